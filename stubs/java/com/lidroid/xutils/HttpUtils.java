// Stand-in for xUtils 2's HttpUtils: POSTs through its own DefaultHttpClient on a worker thread, callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private final DefaultHttpClient client = new DefaultHttpClient();

	public HttpUtils() {
		// the old Scheme form also takes android's own SSLSocketFactory (Robolectric's android-all)
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	}

	public HttpClient getHttpClient() {
		return client;
	}

	public HttpUtils configCookieStore(CookieStore store) {
		if (store != null) {
			client.setCookieStore(store);
		}
		return this;
	}

	/**
	 * The method argument is ignored and every request is a POST, unlike xUtils, which sends the
	 * given method.
	 */
	public <T> void send(HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> cb) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				cb.onStart();
			}
		});
		new Thread(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				Runnable done;
				try {
					HttpPost post = new HttpPost(url);
					if (params != null) {
						post.setEntity(params.getEntity());
					}
					HttpResponse response = client.execute(post);
					final long sent = params == null ? 0 : post.getEntity().getContentLength();
					HttpEntity entity = response.getEntity();
					final String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
					final StatusLine status = response.getStatusLine();
					final int code = status.getStatusCode();
					done = new Runnable() {
						public void run() {
							// Progress is reported once, after the response, with current equal to
							// total, where xUtils reports it while the body transfers.
							cb.onLoading(sent, sent, true);
							if (code / 100 == 2) {
								cb.onSuccess(new ResponseInfo<T>((T) body));
							} else {
								cb.onFailure(new HttpException(status.toString(), null), body);
							}
						}
					};
				} catch (final Throwable e) {
					done = new Runnable() {
						public void run() {
							cb.onFailure(new HttpException(e.toString(), e), e.toString());
						}
					};
				}
				main.post(done);
			}
		}).start();
	}
}
