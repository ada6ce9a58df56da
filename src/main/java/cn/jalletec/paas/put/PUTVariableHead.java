/*
 * Keeps the variable header as string key-value pairs under short keys, such as F for the sender
 * and T for the receiver. It parses them from, and writes them as, key:value lines each ending in
 * a newline, with an empty line ending the block.
 */
package cn.jalletec.paas.put;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 可变报头
 */

public class PUTVariableHead implements Iterable<Entry<String, String>> {
    
    public final static String FROM = "F";
    public final static String TO = "T";
    public final static String TITLE = "H";
    public final static String SID = "S";
    public final static String AID = "A";
    public final static String PACK = "P";
    public final static String GROUP = "G";
    public final static String TAGS = "TAG";
    
    public Map<String,String> heads = new HashMap<String,String>();
    
    public PUTVariableHead(String from,String to)
    {
    	
    	heads.put(FROM, from);
    	heads.put(TO, to);
    }
    
    /**
     * Reads one byte at a time, widening each to a char, until the text ends in two newlines; for
     * F:1001\nT:1002\n\n it sets F to 1001 and T to 1002. Each line is split at colons, key first
     * and value second, so every line needs a colon. If the buffer ends first, no heads are set.
     * Otherwise the buffer is left just past the blank line.
     */
    public PUTVariableHead(ByteBuffer buff)
    {
        String str = "";
        while (buff.hasRemaining())
        {
            byte temb = buff.get();
            str += (char)temb;
            
            if (!str.endsWith("\n\n"))
                continue;
            
            
            String[] list = str.replace("\n\n", "").split("\n");
            for (String s : list)
            {
                String[] onel = s.split(":");
                
                SetHead(onel[0], onel[1]);
            }
            break;
        }
    }
    
    /**
     * 设置头信息
     * @param key
     * @param value
     */
    public void SetHead(String key,String value)
    {
        heads.put(key, value);
    }
    
    /**
     * 删除头信息
     * @param key
     */
    public void RemoveHead(String key)
    {
        if (heads.containsKey(key))
            heads.remove(key);
    }
    
    /**
     * 获取头信息
     * @param key
     * @return
     */
    public String GetHead(String key)
    {
        return heads.get(key);
    }
    

    public void writeByteBuffer(ByteBuffer buff) throws UnsupportedEncodingException
    {
        // ISO-8859-1 writes each char as one byte, which matches the byte-to-char reading of the
        // parser.
        buff.put(this.toString().getBytes("ISO8859-1"));
    }

	@Override
	public Iterator<Entry<String, String>> iterator() {
		return heads.entrySet().iterator();
	}
	
	@Override
	public String toString() {
		// Pairs come out in HashMap iteration order, not insertion order.
		String tem = "";
		for(Entry<String, String> one:this)
		{
			tem += one.getKey() + ":" + one.getValue() + "\n";
		}
		tem += "\n";
		return tem;
	}

}
