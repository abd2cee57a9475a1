/*
 * Sends one HTTP request per call with the Apache HttpClient and keeps the outcome in fields:
 * status code, response body as one string, and elapsed time. Headers and a body set beforehand
 * with addHeader and setBody stay on the instance for every later call. execute builds the
 * request, runs it on a new DefaultHttpClient and reads the response. Failures map to the codes 1,
 * 5 and 6, which share statusCode with real HTTP codes, so callers read getStatusCode, isSuccess
 * and getResponseBody after the call.
 */
package de.tormetra.tafdroid.d;

import android.util.Log;

import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;

public class RestClient {

    /**
     * Holds the last HTTP status or one of execute's error codes 1, 5 or 6; it stays 0 until the
     * first request with a url.
     */
    public int statusCode = 0;

    private ArrayList headers = null;
    private HttpEntity entity = null;
    /**
     * Not cleared between calls: a response without an entity keeps the previous body, except a
     * 204, which sets it to "".
     */
    public String responseBody = null;

    private long elapsedMillis = 0;

    public int fetch(String url) {
        return this.send(url, "get");
    }

    public int send(String url, String method) {
        // Zero timeouts mean HttpConnectionParams applies no limit to connecting or reading.
        return this.execute(url, method, 0, 0);
    }

    /**
     * Executes the request and returns the HTTP status code, or on failure one of the
     * error codes 1 (I/O or protocol error), 5 (unknown host) and 6 (other error).
     */
    public int execute(String url, String method, int connectionTimeout, int dataRetrievalTimeout) {

        // returned when no URL is given
        int result = 1;

        LogUtil.log("REST", "URL: " + url);

        // With a null url nothing is sent and 1 is returned, leaving statusCode as it was.
        if (url != null) {

            HttpRequestBase request = null;

            // method is matched case-insensitively against the four verbs; a null method throws
            // here.
            if (method.equalsIgnoreCase("post")) {
                request = new HttpPost(url);
            } else if (method.equalsIgnoreCase("get")) {
                request = new HttpGet(url);
            } else if (method.equalsIgnoreCase("put")) {
                request = new HttpPut(url);
            } else if (method.equalsIgnoreCase("delete")) {
                request = new HttpDelete(url);
            }

            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
            HttpConnectionParams.setSoTimeout(httpParameters, dataRetrievalTimeout);

            // Locale.GERMAN.getLanguage() is "de", so every request sends Accept-Language: de
            // whatever the device locale.
            String language = Locale.GERMAN.getLanguage();

            request.addHeader(new BasicHeader("Accept-Language", language));
            Log.i("Lang", language);

            if (this.headers != null) {
                // Headers from addHeader accumulate across calls and go out with every request
                // this instance makes.
                for (Iterator iterator = this.headers.iterator(); iterator.hasNext();) {
                    request.addHeader((BasicHeader) iterator.next());
                }
            }

            // The body is attached only for POST and PUT, whose request classes extend
            // HttpEntityEnclosingRequestBase; GET and DELETE never send it.
            if (this.entity != null
                && (method.equalsIgnoreCase("post") || method.equalsIgnoreCase("put"))) {
                ((HttpEntityEnclosingRequestBase) request).setEntity(this.entity);
            }

            // A new client per call with the timeouts set above, so no connection is shared
            // between calls.
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse lastResponse = null;

            long time = System.currentTimeMillis();
            try {
                lastResponse = httpclient.execute((HttpUriRequest) request);
                // Covers sending the request and receiving its headers; reading the body below is
                // not counted.
                this.elapsedMillis = System.currentTimeMillis() - time;

                HttpEntity resEntity = lastResponse.getEntity();

                if (lastResponse != null && lastResponse.getStatusLine() != null) {
                    this.statusCode = lastResponse.getStatusLine().getStatusCode();

                    // Example: a DELETE answered with 204 and no entity sets the body to "", which
                    // callers can tell apart from null.
                    if (this.statusCode == 204 && resEntity == null) {
                        // no content at status 204 means success
                        this.responseBody = "";
                    }
                }

                if (resEntity != null) {

                    InputStream instream = resEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    // readLine drops line breaks, so a multi-line body is joined into one line;
                    // the reader decodes in the platform default charset.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    this.responseBody = sb.toString();
                    instream.close();

                    LogUtil.log("REST", "Response: " + this.responseBody);

                }

            } catch (final ClientProtocolException cpe) {
                // ClientProtocolException and UnknownHostException are IOException subclasses, so
                // their clauses must come before the IOException one to keep their own codes.
                LogUtil.log("REST", "ClientProtocolException", cpe);
                // These codes overwrite an HTTP status set earlier in the call, so an IOException
                // while reading the body of a 200 gives 1.
                this.statusCode = 1;
            } catch (final UnknownHostException uhe) {
                LogUtil.log("REST", "UnknownHostException", uhe);
                this.statusCode = 5;
            } catch (final IOException io) {
                LogUtil.log("REST", "IOException", io);
                this.statusCode = 1;
            } catch (final Exception e) {
                LogUtil.log("REST", "Exception", e);
                this.statusCode = 6;
            } finally {

                // Set here when execute threw before the timing line above; a nonzero value from
                // an earlier call is left as it is.
                if (this.elapsedMillis == 0) {
                    this.elapsedMillis = System.currentTimeMillis() - time;
                }
                // Aborting releases the connection whatever the outcome, also after the body
                // stream was read and closed.
                request.abort();
            }

            // result mirrors statusCode, so for any non-null url the return value equals
            // getStatusCode().
            result = this.statusCode;
        }

        return result;

    }

    /**
     * Parses the body kept from the last call that set it.
     */
    public JSONArray getJsonArray() {
        return JsonUtil.parseJsonArray(this.responseBody);
    }

    public String getResponseBody() {
        return this.responseBody;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public long getElapsedMillis() {
        return this.elapsedMillis;
    }

    public boolean isSuccess() {
        // Integer division maps 200 to 299 to 2; the error codes 1, 5, 6 and the initial 0 give 0,
        // hence false.
        return (this.getStatusCode() / 100 == 2);
    }

    public void addHeader(BasicHeader header) {
        // The list is created on first use and nothing removes entries, so headers pile up across
        // calls.
        if (this.headers == null) {
            this.headers = new ArrayList();
        }

        this.headers.add(header);
    }

    /**
     * The UTF-8 encoded body is kept for later POST or PUT calls until setBody is called again.
     */
    public void setBody(String body) {
        try {
            this.entity = new StringEntity(body, "UTF-8");
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

}
