package com.alvazo.app.http;

/**
 * Typed JSON response handler whose parsed-body callback does nothing by default.
 */
@SuppressWarnings("JavaDoc")
public abstract class SimpleJsonResponseHandler<JSON_TYPE> extends TypedJsonResponseHandler<JSON_TYPE> {
	public SimpleJsonResponseHandler(Class<JSON_TYPE> jsonType) {
		super(jsonType);
	}

	@Override
	public void onParsedSuccess(JSON_TYPE response) {
	}

	@Override
	public void onParseError() {
		super.onParseError();
	}
}
