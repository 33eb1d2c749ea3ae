// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: form fields (UTF-8), multipart once a File is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final List<NameValuePair> fields = new ArrayList<NameValuePair>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, String value) {
		fields.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public void addBodyParameter(List<NameValuePair> pairs) {
		fields.addAll(pairs);
	}

	public HttpEntity getEntity() throws UnsupportedEncodingException {
		if (files.isEmpty()) {
			return new UrlEncodedFormEntity(fields, "UTF-8");
		}
		MultipartEntity entity = new MultipartEntity();
		for (NameValuePair p : fields) {
			entity.addPart(p.getName(), new StringBody(p.getValue(), Charset.forName("UTF-8")));
		}
		for (Map.Entry<String, File> f : files.entrySet()) {
			entity.addPart(f.getKey(), new FileBody(f.getValue()));
		}
		return entity;
	}
}
