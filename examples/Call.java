// The library's example: Call METHOD [NAME=VALUE ...] calls InterfaceUtils.call and prints the reply.
import java.util.LinkedHashMap;
import java.util.Map;

import com.privatro.caa.itf.utils.InterfaceUtils;

public class Call {
	public static void main(String[] a){
		Map<String,String> m=a.length>1?new LinkedHashMap<String,String>():null;
		for(int i=1;i<a.length;i++){
			String[] p=a[i].split("=", 2);
			m.put(p[0], p[1]);
		}
		System.out.println(InterfaceUtils.call(a[0], m));
	}
}
