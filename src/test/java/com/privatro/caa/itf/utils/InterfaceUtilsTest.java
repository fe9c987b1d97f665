/*
 * A local server on port 28731 echoes each request's method, URI, Content-Type and body, and the
 * assertions expect InterfaceUtils.call to return that echo with its line breaks and outer spaces
 * removed.
 */
package com.privatro.caa.itf.utils;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class InterfaceUtilsTest {
	@Test
	public void call() throws Exception{
		HttpServer s=HttpServer.create(new InetSocketAddress("localhost", 28731), 0);
		s.createContext("/", x->{
			byte[] b=(" "+x.getRequestMethod()+"\n"+x.getRequestURI()+"\n"+x.getRequestHeaders().getFirst("Content-Type")+"\n"+new String(x.getRequestBody().readAllBytes(), "ISO-8859-1")+" \n").getBytes("ISO-8859-1");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		String f="POST/CAA-interfaceServ/p"+"application/x-www-form-urlencoded; charset=GBK";
		Map<String,String> m=new LinkedHashMap<String,String>();
		m.put("a", "中文");
		m.put("b", "x&y=z");
		try{
			// A null map gives a GET with no Content-Type, so the echoed header reads null.
			assertEquals("GET/CAA-interfaceServ/gnull", InterfaceUtils.call("g", null));
			// Values go out GBK-encoded in insertion order, with & and = escaped.
			assertEquals(f+"a=%D6%D0%CE%C4&b=x%26y%3Dz", InterfaceUtils.call("p", m));
			assertEquals(f, InterfaceUtils.call("p", new HashMap<String,String>()));
		}finally{
			s.stop(0);
		}
		// Once the server is stopped, call must return null.
		assertNull(InterfaceUtils.call("g", null));
	}
}
