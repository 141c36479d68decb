package com.bank.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import config.AppConfig;

/**
 * This Class is responsible for launching
 * http requests to the server. On execute, it
 * optionally launches the progress dialog. During execution, 
 * it submits an http request to the server and 
 * waits for a response. When the response is given,
 * the progress dialog closes, and the response
 * is passed back to the calling activity.
 */
public class AuthTask extends AsyncTask {
	/**
	 * Read once from AppConfig when the class loads. Every task posts to this address.
	 */
	public static String serviceUrl = AppConfig.url;
	/**
	 * The type this task was made with, which deliverResult reports with the reply.
	 */
	public String taskTag = "";
	public  boolean hasError;
	public  String errorMessage;
	private ProgressDialog progressDialog;
	public String progressMessage = "";
	public String requestBody = "" ;
	private Activity activity;
	DefaultHttpClient httpClient;
	HttpPost httpPost;
	private InputStream inputStream;
	private TaskResultCallback callback;
	String statusText = null;
	String responseBody = null;
	boolean showProgress = false;
	
	public AuthTask (Activity activity, String message, boolean showProgress, String type) {
		this.activity = activity;
		// The activity must implement TaskResultCallback, otherwise construction throws
		// ClassCastException.
		this.callback = (TaskResultCallback)activity;
		this.progressMessage = message;
		this.showProgress = showProgress;
		this.taskTag = type;
	}

	

	/** After the http call is made, this is called to pass
	 * the response back to the calling activity
	 * 
	 * @param result the result of the background call
	 */
	protected  void deliverResult(String result) {
		// Pass the result data back to the main activity
		
		if (showProgress && progressDialog.isShowing())
			progressDialog.dismiss();
			
		// Passes the stored responseBody, which stays null when any step fails before the body is
		// read. In that case hasError and errorMessage hold the cause.
		callback.onTaskResult(responseBody, taskTag);
	}

	/**
	 * This handles setting up the call to the server.
	 * It makes the call, waits for a response and
	 * stores the response body.
	 */
	protected String sendRequest(String... serviceRequest) {
		try 	{
			HttpParams httpParameters = new BasicHttpParams();

			// The connect and read timeouts are both 60000 ms, one minute each.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
			HttpConnectionParams.setSoTimeout(httpParameters, 60000);

			httpClient = (DefaultHttpClient) createHttpClient(httpParameters);

			httpPost = new HttpPost(serviceUrl);
			
			httpPost.setHeader("Cache-Control", "no-cache"); //Specifically Cache-Control
			httpPost.setHeader("Pragma", "no-cache");
			// The body is the prepared requestBody. The arguments given to execute are not used.
			httpPost.setEntity(new StringEntity(requestBody));
			HttpResponse response = null;
			
			try 	{
				response = httpClient.execute(httpPost);

			} catch (ClientProtocolException e) {
				hasError = true;
				errorMessage = "Level : Cp1 " + e.toString();
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				hasError = true;
				errorMessage = Messages.getMessage(22);
				e.printStackTrace();
				return null;
			}

			StringBuilder builder = new StringBuilder();
			HttpEntity entity = response.getEntity();

			 inputStream = null;
			try 	{
				inputStream = entity.getContent();
			} catch (IllegalStateException e1) {
				this.releaseResources();
				hasError = true;
				errorMessage = "Level : Illegal State Exception " + e1.toString();
				e1.printStackTrace();
				return null;
			} catch (IOException e1) {
				this.releaseResources();
				hasError = true;
				errorMessage = "Level : IO Exception 2" +  e1.toString();
				e1.printStackTrace();
				return null;
			}

			BufferedReader bufferedReader;
			try 	{
				bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream, "UTF-8"), 8);

				String line = null;
				// readLine drops line endings and each line gets "\n" added, so "a\r\nb" is stored
				// as "a\nb\n".
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line + "\n");
				}
				
				responseBody = builder.toString();
				this.releaseResources();

			} catch (IOException e) {
				this.releaseResources();
				hasError = true;
				errorMessage = e.toString() + " level :1";
				return null;
			} catch (Exception e) {
				this.releaseResources();
				hasError = true;
				errorMessage = e.toString() + " level :2";
				return null;
			}
			

		} catch (Exception e) {
			this.releaseResources();
			hasError = true;
			errorMessage = e.toString() + " level :Main Level";
			return null;
		} finally {
			// This runs on every exit, so cleanup can happen twice. releaseResources catches
			// everything, so a repeat call throws nothing.
			this.releaseResources();
		}
		
		return null;
	}
	
	/**
	 * This function handles creating an http client
	 * that uses the default SSL socket factory,
	 * which validates certificates and host names
	 * 
	 * @param params the http parameters
	 * @return the created http client
	 */
	public HttpClient createHttpClient(HttpParams params) 
	{	
		HttpClient retVal;
		try {
		    // Lets the calling thread make network calls without StrictMode penalties.
		    if (Build.VERSION.SDK_INT > 7) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
		    
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            
            SchemeRegistry registry = new SchemeRegistry();
            // Plain HTTP uses port 80, and TLS uses port 443 through the factory above.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sslSocketFactory, 443));
            
            // The thread-safe manager lets the client be used from more than one thread.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

		    retVal = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
		    // On any setup failure a plain client is returned, without the 60 s timeouts from
		    // params.
		    retVal = new DefaultHttpClient();
		}
		
		  return retVal;
	}

	protected void releaseResources() {
		try {
			// Exceptions from either step are swallowed, so this may be called on any exit path.
			httpClient.getConnectionManager().shutdown();
			inputStream.close();
			} catch (Exception e) {
				
			}

	}

	
	
	@Override
	protected Object doInBackground(Object... params) {
		// execute() hands an Object[], so the arguments are copied into a String[].
		return sendRequest(Arrays.copyOf(params, params.length, String[].class));
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String)result);
	}



	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the background work. The dialog is indeterminate, and
		// deliverResult dismisses it.
		if (showProgress)
		progressDialog = ProgressDialog.show(activity, null, progressMessage, true);
	}
	
	

}
