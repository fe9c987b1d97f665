/*
 * Sends one HTTP request per call to a service whose base URL and charset are read once, at class
 * load, from a classpath XML file. A null parameter map selects GET; otherwise the map is
 * form-encoded into a POST, and the reply body is returned as text.
 */
package com.privatro.caa.itf.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

public class InterfaceUtils {
	private static final Logger log=Logger.getLogger(InterfaceUtils.class);
	protected static final String INTERFACE_URL;
	protected static final Charset INTERFACE_CHARSET;
	
	static {
		XMLConfiguration cfg=null;
		try {
			cfg=new XMLConfiguration(InterfaceUtils.class.getResource("/interface-conf.xml"));
		} catch (ConfigurationException e) {
			log.error(e.getMessage(), e);
			// With an empty configuration, both lookups below fall back to their defaults, so the
			// class still loads when the file fails to parse.
			cfg=new XMLConfiguration();
		}
		INTERFACE_URL=cfg.getString("interface.url", "http://127.0.0.1:8080/CAA-interfaceServ/");
		INTERFACE_CHARSET=Charset.forName(cfg.getString("interface.charset", "utf-8"));
	}

	public static String call(String method,Map<String,String> pdata){
		CloseableHttpClient hc=HttpClients.createMinimal();
		try{
			HttpUriRequest request;
			if(pdata==null){
				// The method is appended as is, so the default base plus "user/list" gives
				// ".../CAA-interfaceServ/user/list"; a configured base needs its trailing slash.
				request=new HttpGet(INTERFACE_URL+method);
			}else{
				List<BasicNameValuePair> nvl=new ArrayList<BasicNameValuePair>(pdata.size());
				for(Entry<String,String> e:pdata.entrySet()){
					nvl.add(new BasicNameValuePair(e.getKey(), e.getValue()));
				}
				HttpPost hp=new HttpPost(INTERFACE_URL+method);
				// The same charset encodes the form and decodes the reply.
				hp.setEntity(new UrlEncodedFormEntity(nvl, INTERFACE_CHARSET));
				request=hp;
			}
			BufferedReader r=new BufferedReader(new InputStreamReader(hc.execute(request).getEntity().getContent(), INTERFACE_CHARSET));
			StringBuilder b=new StringBuilder();
			String l=r.readLine();
			while(l!=null){
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				b.append(l);
				l=r.readLine();
			}
			r.close();
			return b.toString().trim();
		}catch(IOException e){
			log.error(e.getMessage(), e);
			// Callers get null on any I/O failure, connection errors included.
			return null;
		}finally{
			// A fresh client is made per call and closed here on both success and failure.
			HttpClientUtils.closeQuietly(hc);
		}
	}
}
