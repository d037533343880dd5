/*
 * Posts a byte array to a URL as a protobuf body and returns the whole reply body as a byte array.
 * httpSend uses the Apache client with 10-second connect and read timeouts and turns every problem
 * into a null result, while send uses HttpURLConnection and sets no timeouts of its own. Both copy
 * the reply through a fresh BUFFER_SIZE array into an in-memory stream.
 */
package com.nordetix.moreapp.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class SendProtocolBuffer {

	/**
	 * Each call allocates a new array of this size, 1 MB, for copying the reply.
	 */
	static final int BUFFER_SIZE = 1024 * 1024;
	
	private static final int SO_TIMEOUT = 10000; 
    
    // Set the default request timeout 
    private static final int REQUEST_TIMEOUT = 10000; 
    
	public static byte[] httpSend(String url, byte[] byteData) {
		
		HttpPost httpPost = new HttpPost(url);
	    BasicHttpParams params = new BasicHttpParams();
	    
	    // Set the timeout in milliseconds until a connection is established. 
	    HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT); 
	    HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT); 
	    
	    params.setParameter("Content-Type", "application/x-protobuf");
		params.setParameter("Accept", "application/x-protobuf");
		params.setParameter("Connect-Length", Integer.toString(byteData.length));
		
		DefaultHttpClient client = new DefaultHttpClient(params);

		// Stays null unless the whole body is read, so any caught failure below, including
		// OutOfMemoryError while buffering, also yields null.
		byte[] back = null;
		InputStream content = null;
		ByteArrayOutputStream stream = null;
		try {

			httpPost.setEntity(new ByteArrayEntity(byteData));
			HttpResponse response = client.execute(httpPost);

			// Only exactly 200 is accepted; any other status, even 204, returns null without
			// reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				return back;
			}
			content = response.getEntity().getContent();
			stream = new ByteArrayOutputStream();
			byte[] tmp = new byte[BUFFER_SIZE];
			int l;
			// Each read returns up to BUFFER_SIZE bytes, and -1 at end of stream; a 2.5 MB body
			// takes passes of 1 MB, 1 MB and 0.5 MB.
			while ((l = content.read(tmp, 0, BUFFER_SIZE)) != -1) {
				stream.write(tmp, 0, l);
			}
			content.close();
			stream.close();
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
			// collected bytes.
			back = stream.toByteArray();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} finally {
			if (content != null){
				try {
					content.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return back;
	}

	/**
	 * Unlike httpSend, I/O failures reach the caller, and non-2xx responses return their error
	 * body (empty if there is none) instead of null.
	 */
	public static byte[] send(String url, byte[] byteData) throws IOException {
		URL realURL = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) realURL.openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestProperty("Content-Type", "application/x-protobuf");
		conn.setRequestProperty("Accept", "application/x-protobuf");
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connect-Length", Integer.toString(byteData.length));
		// The body is streamed with a Content-Length of byteData.length instead of being buffered
		// first, so exactly that many bytes must be written.
		conn.setFixedLengthStreamingMode(byteData.length);
		final OutputStream out = conn.getOutputStream();
		out.write(byteData);
		out.flush();
		// Waits for the status line, which picks the stream below; a 404, for example, reads the
		// error stream.
		final int responseCode = conn.getResponseCode();
		InputStream in = null;
		if (responseCode >= 200 && responseCode < 300) {
			in = conn.getInputStream();
		} else {
			in = conn.getErrorStream();
		}
		// An error status without a body has no error stream; its reply is then empty.
		if (in == null) {
			in = new ByteArrayInputStream(new byte[0]);
		}
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final byte[] tmp = new byte[BUFFER_SIZE];
		int l;
		while ((l = in.read(tmp, 0, BUFFER_SIZE)) != -1) {
			stream.write(tmp, 0, l);
		}
		in.close();
		out.close();
		return stream.toByteArray();
	}

}
