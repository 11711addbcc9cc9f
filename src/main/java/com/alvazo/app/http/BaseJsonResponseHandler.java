package com.alvazo.app.http;

import java.net.HttpURLConnection;

import org.apache.http.Header;

/**
 * A JSON response handler that handles all of the JSON parsing on a separate
 * thread for you. There are two advantages to this: 1) JSON parsing is usually
 * slow and running in a separate thread reduces overhead on the main thread. 2)
 * It might be easier to write code that will be called upon success or failure
 * of the JSON parsing. Keep in mind that thread safety becomes an issue because
 * callbacks in this class will be called from another thread and will need to
 * post to the UI thread if they are modifying UI elements.
 */
@SuppressWarnings("JavaDoc")
public abstract class BaseJsonResponseHandler<JSON_TYPE> extends ResponseHandlerBase {

	/**
	 * Parsing runs on a new thread unless in synchronous mode; results come back through
	 * postRunnable.
	 */
	private static final String TAG = "BaseJsonHttpResponseHandler";

	public BaseJsonResponseHandler() {
		this("UTF-8");
	}

	/**
	 * The encoding argument is ignored.
	 */
	public BaseJsonResponseHandler(String encoding) {
	}

	@Override
	public void handleBody(String responseBody) {
		ParseStringTask task = new ParseStringTask(this, responseBody);
		if (!this.getUseSynchronousMode()) {
			new Thread(task).start();
		} else {
			task.run();
		}
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final String responseBody) {
		// 204 No Content skips parsing and reports success with null body and result.
		if (statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
			ParseSuccessTask task = new ParseSuccessTask(this, responseBody, statusCode, headers);
			if (!this.getUseSynchronousMode()) {
				new Thread(task).start();
			} else {
				task.run();
			}
		} else {
			onSuccessData(statusCode, headers, null, null);
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers, final String responseBody, final Throwable error) {
		// A failure without a body is reported directly, with no parse attempt.
		if (responseBody != null) {
			ParseFailureTask task = new ParseFailureTask(this, responseBody, statusCode, headers, error);
			if (!this.getUseSynchronousMode()) {
				new Thread(task).start();
			} else {
				task.run();
			}
		} else {
			onFailureData(statusCode, headers, error, null, null);
		}
	}

	protected abstract JSON_TYPE parseResponse(String rawJsonData, boolean isFailure) throws Throwable;

	public abstract void onParseError();

	public abstract void onSuccessData(int statusCode, Header[] headers, String rawJsonData, JSON_TYPE response);

	public abstract void onFailureData(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSON_TYPE errorResponse);

	public abstract void onParsedSuccess(JSON_TYPE response);
}
