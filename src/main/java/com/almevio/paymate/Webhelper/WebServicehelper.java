/*
 * Posts a SOAP request body to the web service URL read from Globals and returns the reply text,
 * or null. getResponsefromurl sets the POST and SOAP headers, writes the body, stores the HTTP
 * status in Globals.NetworkStatus, then reads the reply through convertStreamToString. Any
 * exception on the way leaves the result null.
 */
package com.almevio.paymate.Webhelper;

import android.util.Log;

import com.almevio.paymate.Utilities.Globals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebServicehelper {
	String methode;
	String data;
	    
	 String SOAP_ACTION = "";
	 String AppWS_URL = "";
     static String wsURL = "";
	 String NAMESPACE = "";
	public WebServicehelper() {
		
		// wsURL is static, so each new instance rewrites the URL that every instance uses.
		wsURL = Globals.WS_URL.URL;
	
	}

	public String getResponsefromurl(String data, String methode) {
		this.data = data;
		this.methode=methode;
		 URL url;
		 String response = null;
		try {
			url = new URL(wsURL);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			// The request has a body; only Android's own connection class writes one without this.
			con.setDoOutput(true);
			con.setConnectTimeout(10000);
			 con.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			 // The SOAPAction header is the Globals namespace with the method name appended
			 // directly, with no separator added.
			 con.setRequestProperty("SOAPAction", Globals.WS_URL.NAMESPACE+methode);			    
			       
			     OutputStream outputStream = con.getOutputStream();
			     
			 
			     outputStream.write(data.getBytes());
			     
			     // getResponseCode sends the request and waits for the status; for a 4xx or 5xx
			     // status, getInputStream throws, so the method returns null.
			     int responseCode=con.getResponseCode();
			     Globals.NetworkStatus.response_Status=responseCode;
			 
			    Log.e("Responsecode", String.valueOf(responseCode));
			    	InputStream in = con.getInputStream();
					  response = convertStreamToString(in);
					  Log.e("msgg", response);
			
		} catch (Exception e) {
			// any failure leaves the response null
		}
		return response;

	}
	private String convertStreamToString(InputStream inputStream) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		    StringBuilder sb = new StringBuilder();

		    String line = null;
		    try {
		        // A '\n' is appended after every line read, so the result ends with a newline and
		        // CRLF line ends become LF.
		        while ((line = reader.readLine()) != null) {
		            sb.append(line).append('\n');
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            inputStream.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		    return sb.toString();
		}

}
