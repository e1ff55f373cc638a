// Stand-in for the Bukkit API: flat YAML settings, later loads over earlier ones.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	HashMap<String,Object> values=new HashMap<String,Object>();
	public void load(InputStream in) {
		Map<String,Object> m=new Yaml().load(in);
		if (m!=null) values.putAll(m);
	}
	public FileConfiguration options() {return this;}
	public FileConfiguration copyDefaults(boolean b) {return this;}
	public String getString(String key) {
		Object v=values.get(key);
		return v==null ? null : v.toString();
	}
}
