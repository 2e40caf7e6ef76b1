/*
 * Holds a message's tag id, record id, payload and a "domain:type" string. getDomain and getType
 * split that string at the first colon so it can be used to build external NDEF records.
 * Subclasses change the type through _msgType.
 */
package com.ixlarex.spako.util.nfc;

import android.nfc.NdefRecord;

import java.nio.charset.StandardCharsets;

/**
 * 
 * Core message 
 *
 */
public  class SimpleNFCMessage implements INFCMessage {
	private  long tagId;
	private  long recordId;
	private  byte[] data;
	protected String _msgType="bstag:simple";
	public  final static String BLOCK_RECORD_TYPE="bstag:mchs";
	public  final static String INIT_RECORD_TYPE="bstag:bs";
	
	public SimpleNFCMessage(){}
	
	/**
	 * Builds a message from a read record, taking its payload and its type bytes decoded as
	 * US-ASCII.
	 */
	public SimpleNFCMessage(NdefRecord rec){
		if(rec==null) throw new NullPointerException("SimpleNFCMessage NdefRecord");
		setData(rec.getPayload());
		setType(new String(rec.getType(),StandardCharsets.US_ASCII));
	}
	
	@Override	
	public long getTagId(){
		return tagId;
	}
	@Override
	public void setTagId(long value){
		tagId=value; 
	}

	@Override	
	public long getRecordId(){
		return recordId;
	}
	@Override
	public void setRecordId(long value){
		recordId=value; 
	}
	@Override	
	public byte[] getData(){
		return data;
	}
	@Override	
	public void setData(byte[] value){
		data=value; 
	}

	@Override	
	public String getMessageType(){
		return _msgType;
	}
	@Override
	public void setType(String value){	
		_msgType=value;
	}
	/**
	 * "bstag:simple" gives "bstag"; a type without a colon makes indexOf return -1, and substring
	 * throws.
	 */
	@Override	
	public String getDomain(){
		return _msgType.substring(0, _msgType.indexOf(":"));
	}
	@Override
	public String getType(){
		int ind=_msgType.indexOf(":");
		return _msgType.substring(ind+1, _msgType.length());
	}
}
