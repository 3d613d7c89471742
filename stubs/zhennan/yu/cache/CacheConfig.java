package zhennan.yu.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the request library's request settings: the address and the POST parameters.
 */
public class CacheConfig {
	final String url;
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public CacheConfig(String url) {
		this.url = url;
	}

	/** The stand-in keeps no cache, so every strategy sends the request. */
	public void setStrategy(int strategy) {
	}

	public void addParams(String name, String value) {
		params.put(name, value);
	}
}
