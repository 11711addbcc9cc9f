/*
 * Extends the async HTTP client with GET calls that run as RetryingHttpRequest tasks, which add
 * disk caching, in place of the library's own request task. Both send methods build an HttpGet
 * with params appended as a query string and go through dispatchRequest. dispatchRequest checks
 * the handler, copies the request headers and URI onto it, submits the task to the inherited
 * thread pool and returns a RequestHandle. When a Context is given, the handle is also filed in
 * the parent's private per-Context request map, reached by reflection, so it is tracked like the
 * parent's own requests.
 */
package com.alvazo.app.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class AppHttpClient extends AsyncHttpClient {
	public RequestHandle sendGet(Context context, String url, RequestParams params, boolean useCache,
								 ResponseHandlerBase responseHandlerBase) {
		// No cache key is passed, so the full URL with the query string from params keys the cache.
		return dispatchRequest((DefaultHttpClient) getHttpClient(), getHttpContext(),
				new HttpGet(getUrlWithQueryString(isUrlEncodingEnabled(), url, params)), null,
				responseHandlerBase, context, useCache, null);
	}

	public RequestHandle sendGetWithHeaders(Context context, String url, Header[] headers, RequestParams params, boolean useCache,
								 ResponseHandlerBase responseHandlerBase) {
		// Params are encoded into the URL the same way as in sendGet; the given headers are set on
		// this request only.
		HttpUriRequest request = new HttpGet(getUrlWithQueryString(isUrlEncodingEnabled(), url, params));
		if (headers != null) {
			request.setHeaders(headers);
		}
		// The cache key is null again, so the URL alone keys the cache and the headers play no
		// part in it.
		return dispatchRequest((DefaultHttpClient) getHttpClient(), getHttpContext(),
				request, null,
				responseHandlerBase, context, useCache, null);
	}

	/**
	 * Reads the private requestMap field of AsyncHttpClient by reflection; if the field cannot be
	 * found or read, the error is logged and null is returned.
	 */
	private Map<Context, List<RequestHandle>> getRequestMap() {
		try {
			Field declaredField = AsyncHttpClient.class.getDeclaredField("requestMap");
			declaredField.setAccessible(true);
			return (Map<Context, List<RequestHandle>>) declaredField.get(this);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected RequestHandle dispatchRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
											ResponseHandlerBase responseHandler, Context context, boolean useCache, String cacheKey) {
		if (uriRequest == null) {
			throw new IllegalArgumentException("HttpUriRequest must not be null");
		}

		if (responseHandler == null) {
			throw new IllegalArgumentException("ResponseHandler must not be null");
		}

		// A handler in synchronous mode is refused because the task here always runs on the thread
		// pool.
		if (responseHandler.getUseSynchronousMode()) {
			throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
		}

		// An explicit content type only becomes a header when the request has no entity of its
		// own; both send methods pass null here.
		if (contentType != null) {
			if (uriRequest instanceof HttpEntityEnclosingRequestBase && ((HttpEntityEnclosingRequestBase) uriRequest).getEntity() != null) {
				// if entity has predefined content type, it need not be defined explicitly.
			} else {
				uriRequest.setHeader("Content-Type", contentType);
			}
		}


		// Headers and URI are copied onto the handler before the task is queued, so its callbacks
		// can read them.
		responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
		responseHandler.setRequestURI(uriRequest.getURI());

		RetryingHttpRequest request = createRequestTask(client, httpContext, uriRequest, contentType, responseHandler, context, useCache, cacheKey);

		// The task is queued before its handle is built; the handle wraps that same task object,
		// so cancelling through it reaches the running request.
		getThreadPool().submit(request);

		RequestHandle requestHandle = new RequestHandle(request);

		// Without a context the handle is returned but not tracked.
		if (context != null) {
			// Add request to request map
			Map<Context, List<RequestHandle>> requestMap = getRequestMap();
			List<RequestHandle> requestList = requestMap.get(context);
			// A missing list is created under the map's lock, and each list is itself synchronized
			// so adds from several threads don't corrupt it.
			if (requestList == null) {
				synchronized (requestMap) {
					requestList = Collections.synchronizedList(new LinkedList<RequestHandle>());
					requestMap.put(context, requestList);
				}
			}

			requestList.add(requestHandle);

			// Each dispatch also removes handles that report they can be garbage collected, so the
			// list for a long-lived context does not keep every past request.
			Iterator<RequestHandle> iterator = requestList.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().shouldBeGarbageCollected()) { iterator.remove(); }
			}
		}

		return requestHandle;
	}

	/**
	 * Hook for subclasses to supply another task type; a null cacheKey makes RetryingHttpRequest
	 * fall back to the request URI as its key.
	 */
	protected RetryingHttpRequest createRequestTask(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
													ResponseHandlerBase responseHandler, Context context, boolean useCache, String cacheKey) {
		return new RetryingHttpRequest(client, httpContext, uriRequest, responseHandler, useCache, cacheKey);
	}
}
