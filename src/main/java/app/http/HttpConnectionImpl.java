/*
 * Adapts the Apache HttpClient to the ContentConnection interface by sending one GET to the URL
 * given to the constructor. The status code, the Content-Length header and the body stream are all
 * read through executeRequest. It sends the request on the first call and hands back the same
 * stored response afterwards, so any order of these calls works on a single exchange. The output
 * stream, mode and close calls have no effect here.
 */
package app.http;

import platform.io.connection.ContentConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpConnectionImpl implements ContentConnection {
	private HttpRequestBase request;
	private DefaultHttpClient client;
	private HttpResponse response;

	protected HttpConnectionImpl(){}
	
	public HttpConnectionImpl(String url)  {		
		request = new HttpGet(url);		
		client = new DefaultHttpClient();				
	}
	
	/**
	 * Returns the value of the first header with this name. Protocol and I/O failures are printed
	 * and return null, the same as an absent header.
	 */
	private String getHeader(String which) {
		Header header = null;
		try {
			header = executeRequest().getFirstHeader(which);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (header != null)
			return header.getValue();
		else
			return null;
	}
	
	@Override
	public final int getResponseCode() throws IOException {		
		return executeRequest().getStatusLine().getStatusCode();
	}
	
	@Override
	public final long getContentLength2() {
		// -1 stands for an unknown length. It is returned when the header is absent, when the
		// request fails, or when the value does not parse as a long.
		long contentLength = -1;
		try {
			String clString = getHeader("Content-Length");
			if (clString != null) {
				contentLength = Long.parseLong(clString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentLength;
	}
	
	@Override
	public final DataInputStream openDataInputStream() throws IOException {
		// Uses the stored response, so a call after getResponseCode reads the body of that same
		// exchange.
		HttpResponse response = executeRequest();
		
		System.out.println("Content length:" + response.getEntity().getContentLength());
		
		InputStream in = response.getEntity().getContent();
		return new DataInputStream(in);		
	}

	/** Executes the request on first use and caches the response. */
	private HttpResponse executeRequest() throws ClientProtocolException, IOException {
		// If execute throws, response stays null and the next call sends the request again.
		if (response == null) {
			response = client.execute(request);
		}
		return response;
	}
	
	@Override
	public final OutputStream openOutputStream() throws IOException {
		return null;
	}
	
	@Override
	public final void setMode(int mode) {
		
	}
	
	@Override
	public final void close() throws IOException {
		
	}		
}
