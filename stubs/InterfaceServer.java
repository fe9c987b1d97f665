// A stand-in for the interface server, which can't be had here. Run: java stubs/InterfaceServer.java PORT
// It answers each /CAA-interfaceServ/<method> with one line: the method, then each form parameter as name=value.
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import com.sun.net.httpserver.HttpServer;

public class InterfaceServer {
	public static void main(String[] a) throws Exception{
		HttpServer s=HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(a[0])), 0);
		s.createContext("/CAA-interfaceServ/", x->{
			String t=x.getRequestHeaders().getFirst("Content-Type");
			int i=t==null?-1:t.indexOf("charset=");
			Charset c=Charset.forName(i<0?"UTF-8":t.substring(i+8));
			StringBuilder r=new StringBuilder(x.getRequestURI().getPath().substring(x.getHttpContext().getPath().length()));
			for(String p:new String(x.getRequestBody().readAllBytes(), "ISO-8859-1").split("&")){
				if(!p.isEmpty()) r.append(" ").append(URLDecoder.decode(p, c));
			}
			byte[] b=r.toString().getBytes(c);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
	}
}
