/*
 * Caches key/value pairs of a properties file at filePath in a java.util.Properties object. Reads
 * check the in-memory cache first and load the file only when the key is not cached. Writes update
 * the cache and rewrite the whole file. setString loads the file before its first write so
 * existing entries survive the overwrite. I/O failures are printed and swallowed, and the caller
 * gets a default instead.
 */
package org.velreren.basecore.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyFile
{
	public String filePath;
	public Properties properties;

	public PropertyFile(String filePath)
	{
		this.filePath = filePath;
		this.properties = new Properties();
	}

	private String getRawValue(String key)
	{
		// Null means not cached and makes getString fall back to the file.
		if((this.properties == null) || (this.properties.size() <= 0) || (!this.properties.containsKey(key)))
		{
			return null;
		}
  
		String value;
		if(this.properties.get(key) != null)
			value = String.valueOf(this.properties.get(key));
		else
			value = "";
		return value;
	}
  
	private int getRawInt(String key)
	{
		// The value -1 means not cached, so getInt reloads the file for it, even when -1 is the
		// stored value.
		if((this.properties == null) || (this.properties.size() <= 0) || (!this.properties.containsKey(key)))
		{
			return -1;
		}

		int value;
		if (this.properties.get(key) != null)
			value = Integer.parseInt(String.valueOf(this.properties.get(key)));
		else
			value = 0;
		return value;
	}
  
	public String getString(String key)
	{
    	String rVal = getRawValue(key);
    	if(rVal != null)
    		return rVal;
    
    	File file = new File(this.filePath);
    	// A missing file returns an empty string instead of null.
    	if(!file.exists()) 
            return "";
            
    	if(this.properties == null)
    		this.properties = new Properties();

  
    	FileInputStream is = null;
    	try
    	{
    		is = new FileInputStream(file);
    		// load adds the file's entries to the existing cache; keys that exist only in memory
    		// are kept.
    		this.properties.load(is);
    		if(this.properties.get(key) != null)
    			return String.valueOf(this.properties.get(key));
    		return "";
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		if(is != null)
    		{
    			try
    			{
    				is.close();
    			}
    			catch(Exception e)
    			{
    			}
    		}
    	}
    	// Reached only when opening or reading the file failed.
    	return "";
	}
  
	public void setString(String key, String value)
	{
		if(this.properties == null)
			this.properties = new Properties();
		// The output stream below truncates the file, so entries on disk are loaded first to keep
		// them from being lost.
		if(this.properties.isEmpty())
			loadFile();
		this.properties.put(key, value);
  
		File config = new File(this.filePath);
		FileOutputStream os = null;
		try 
		{
			os = new FileOutputStream(config, false);
			this.properties.store(os, "");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} 
		finally 
		{
			if(os != null) 
			{
				try 
				{
					os.close();
				} 
				catch(Exception e) 
				{
				}
			}
		}
	}

	private void loadFile()
	{
		File file = new File(this.filePath);
		if(!file.exists())
			return;
		FileInputStream is = null;
		try
		{
			is = new FileInputStream(file);
			this.properties.load(is);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(is != null)
			{
				try
				{
					is.close();
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	public void setProperties(Properties properties)
	{
		if (this.properties == null)
			this.properties = new Properties();
		// Keeps the caller's Properties object by reference, and writes it out as the file's
		// entire content.
		this.properties = properties;
		
		File config = new File(this.filePath);
		FileOutputStream os = null;
		try
		{
			os = new FileOutputStream(config, false);
			this.properties.store(os, "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
  
	public int getInt(String key)
	{
		int rVal = getRawInt(key);
		if(rVal != -1)
			return rVal;
    
		File file = new File(this.filePath);
		// A missing file gives 0. Example: a key absent everywhere yields 0, and a file entry "5"
		// yields 5.
		if(!file.exists())
			return 0;
    
		if(this.properties == null)
			this.properties = new Properties();
    
		FileInputStream is = null;
		try
		{  
			is = new FileInputStream(file);
			this.properties.load(is);
			if(this.properties.get(key) != null)
				return Integer.parseInt(String.valueOf(this.properties.get(key)));
			return 0;
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		} 
		finally 
		{
			if(is != null) 
			{
				try 
				{
					is.close();
				} 
				catch(Exception e) 
				{
				}
			}
		}
		return 0;
	}
}
