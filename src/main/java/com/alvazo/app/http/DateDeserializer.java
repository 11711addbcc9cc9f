/*
 * Gson adapter that turns a JSON string into a Date using the shared pattern in
 * TypedJsonResponseHandler, read in UTC.
 */
package com.alvazo.app.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.util.Date;
import java.util.TimeZone;

class DateDeserializer implements JsonDeserializer {

	@Override
	public Object deserialize(JsonElement element, Type type,
							  JsonDeserializationContext context) throws JsonParseException {
		return parseDate(element, type, context);
	}

	public Date parseDate(JsonElement element, Type type,
						  JsonDeserializationContext context) throws JsonParseException {

		TypedJsonResponseHandler.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String date = element.getAsString();
		// Each Z becomes +0000, but the pattern stops at seconds, so parsing from position zero
		// ignores any offset after it. Input that doesn't match yields null instead of throwing.
		date = date.replace("Z", "+0000");
		return TypedJsonResponseHandler.dateFormat.parse(date, new ParsePosition(0));
	}
}
