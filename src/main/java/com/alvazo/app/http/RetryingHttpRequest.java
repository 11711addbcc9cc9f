package com.alvazo.app.http;

import android.text.TextUtils;
import android.util.Log;

import com.alvazo.p2b.utils.AgentApplication;
import com.loopj.android.http.AsyncHttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Worker that serves from disk cache, retries through the client's retry handler, and reports
 * cancel once.
 */
public class RetryingHttpRequest extends AsyncHttpRequest implements Runnable {

	// cancel() may be called from another thread than the worker's
	private volatile boolean cancelled = false;
	private boolean cancelSent = false;
	private boolean finished = false;

	private int retryCount;

	private final AbstractHttpClient client;
	private final HttpContext httpContext;
	private final HttpUriRequest request;
	private final ResponseHandlerBase responseHandler;
	private boolean useCache;
	private String cacheKey;

	public RetryingHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
									  ResponseHandlerBase responseHandler, boolean useCache, String cacheKey) {
		super(client, context, request, responseHandler);
		this.client = client;
		this.httpContext = context;
		this.request = request;
		this.responseHandler = responseHandler;
		this.useCache = useCache;
		// An empty or null key falls back to the full request URI.
		if (TextUtils.isEmpty(cacheKey)) {
			cacheKey = request.getURI().toString();
		}
		this.cacheKey = cacheKey;
	}

	@Override
	public void run() {
		// Cancellation is checked between each stage so no callbacks fire after a cancel.
		if (this.isCancelled()) {
			return;
		}
		if (responseHandler != null) {
			responseHandler.sendStartMessage();
		}

		if (isCancelled()) {
			return;
		}

		// Make request & retrieve response
		try {
			makeRequestWithRetries();
		} catch (IOException e) {
			// The failure message carries status 0 because no HTTP response was received.
			if (!isCancelled() && responseHandler != null) {
				responseHandler.sendFailureMessage(0, null, null, e);
			} else {
				Log.e("AsyncHttpRequest", "makeRequestWithRetries returned error, but handler is null", e);
			}
		}

		if (isCancelled()) {
			return;
		}

		if (responseHandler != null) {
			responseHandler.sendFinishMessage();
		}

		// Set only on a full run; a cancel after this point sends no cancel message.
		this.finished = true;
	}

	private void executeRequest() throws IOException {
		if (isCancelled()) {
			return;
		}
		if (request.getURI().getScheme() == null) {
			// subclass of IOException so processed in the caller
			throw new MalformedURLException("No valid URI scheme was provided");
		}

		//read cache
		File diskCache = AgentApplication.get().getDiskCache().get(cacheKey);
		// Cached data, if any, is always handed to the handler first; with useCache false the
		// network request still follows.
		byte[] data = diskCache.exists() ? FileUtils.readFileToByteArray(diskCache) : null;
		if (data != null && data.length > 0) {
			responseHandler.handleCachedData(data);
			if (useCache) {
				return;
			}
		}

		// request
		HttpResponse response = client.execute(request, httpContext);

		// Only a non-null body from the handler is written back, replacing the cache for this key.
		if (!isCancelled() && responseHandler != null) {
			byte[] downData = null;
			try {
				downData = responseHandler.handleResponseData(response);
				if (downData != null) {
					File downCache = AgentApplication.get().getDiskCache().get(cacheKey);
					FileUtils.writeByteArrayToFile(downCache, downData);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The body could not be handled, so no success was sent: report the failure. A
				// failed cache write after success only loses the cache.
				if (downData == null) {
					responseHandler.sendFailureMessage(0, null, null, e);
				}
			}
		}
	}

	/**
	 * retryCount keeps growing across calls; the last exception is thrown once the retry handler
	 * says stop.
	 */
	private void makeRequestWithRetries() throws IOException {
		boolean retry = true;
		IOException cause = null;
		HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
		try {
			while (retry) {
				try {
					executeRequest();
					return;
				} catch (UnknownHostException e) {
					// an unknown host is only retried if this is not the first attempt
					cause = new IOException("UnknownHostException exception: " + e.getMessage());
					// An unknown host on the first attempt fails at once, since retryCount is
					// still 0.
					retry = (retryCount > 0) && retryHandler.retryRequest(cause, ++retryCount, httpContext);
				} catch (NullPointerException e) {
					// an NPE thrown by HttpClient is treated as a retryable IOException
					cause = new IOException("NPE in HttpClient: " + e.getMessage());
					retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
				} catch (IOException e) {
					if (isCancelled()) {
						// Eating exception, as the request was cancelled
						return;
					}
					cause = e;
					retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
				}
				// Listeners see the new attempt number, e.g. 1 after the first failure.
				if (retry && (responseHandler != null)) {
					responseHandler.sendRetryMessage(retryCount);
				}
			}
		} catch (Exception e) {
			// catch anything else to ensure failure message is propagated
			cause = new IOException("Unhandled exception: " + e.getMessage());
		}

		throw (cause);
	}

	@Override
	public boolean isCancelled() {
		// Reading the state also sends the cancel message, exactly once, on first observation.
		if (cancelled) {
			sendCancelOnce();
		}
		return cancelled;
	}

	/**
	 * Synchronized so concurrent checks cannot both send the cancel message.
	 */
	private synchronized void sendCancelOnce() {
		if (!finished && cancelled && !cancelSent) {
			this.cancelSent = true;
			if (responseHandler != null) {
				responseHandler.sendCancelMessage();
			}
		}
	}

	@Override
	public boolean isDone() {
		return isCancelled() || finished;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		// Aborting the request makes a blocking execute fail; that IOException is then swallowed
		// as cancelled.
		request.abort();
		return isCancelled();
	}

}
