/*
 * Drains an Apache HttpClient response entity into a byte array, decoding gzip first when the
 * header asks for it; HttpClientWrap turns the bytes from this handler into a UTF-8 String.
 */
package org.velreren.basecore.engine.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Reads a response body as bytes, unzipping it when the server sent it gzip-encoded
 * (Content-Encoding: gzip). The request URL is kept for logging.
 */
public class ByteArrayGZipResponseHandler implements ResponseHandler<byte[]> {

	private String mRequestUrl;

	public void setRequestUrl(String url) {
		mRequestUrl = url;
	}

	public String getRequestUrl() {
		return mRequestUrl;
	}

	@Override
	public byte[] handleResponse(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		InputStream in = entity.getContent();
		if (in == null) {
			return null;
		}
		Header encoding = response.getFirstHeader("Content-Encoding");
		// The header is matched case-insensitively and by substring, so "GZIP" also counts; a body
		// labelled gzip that is not gzip makes GZIPInputStream throw IOException to the caller.
		if (encoding != null && encoding.getValue() != null
				&& encoding.getValue().toLowerCase().contains("gzip")) {
			in = new GZIPInputStream(in);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// An empty body gives a zero-length array, not null.
			return out.toByteArray();
		} finally {
			// Closing the gzip wrapper also closes the entity stream beneath it.
			in.close();
		}
	}
}
