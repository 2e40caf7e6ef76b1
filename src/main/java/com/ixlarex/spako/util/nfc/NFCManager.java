/*
 * Wraps the Android NFC adapter for one activity: the constructor prepares a pending intent and a
 * tech-discovered filter for NfcA tags, Enable and Disable toggle foreground dispatch, and the
 * activity must pass its new intents to OnNewIntent. Each discovered tag goes through ParseTag,
 * which first tries to initialize the tag with a pending init message, then tries to write a
 * pending message into the tag's NDEF records, and otherwise reads a known record and notifies
 * listeners. The pending message set by WriteMessage is the state shared by these steps. Listeners
 * are called synchronously on the thread that delivered the intent.
 */
package com.ixlarex.spako.util.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.support.v7.app.AppCompatActivity;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.util.BSUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

/**
 * Работа с NFC. 
 */

public class NFCManager
{
	/**
	 * Set only by instance(owner); instance() throws NullPointerException until then, and a failed
	 * construction leaves the previous value in place.
	 */
	static NFCManager _instance;
	/**
	 * Cleared when construction fails; no method in this class reads it to decide anything.
	 */
	private static boolean _isGlobalEnable=true;
	
	public static NFCManager instance(){
		if(_instance==null) throw new NullPointerException();
		return _instance;
	}
	/**
	 * Replaces the singleton with a manager bound to owner. If the adapter is missing or off, it
	 * shows the error as a toast, clears the global flag and returns the earlier instance, which
	 * may be null.
	 */
	public static NFCManager instance(AppCompatActivity owner){
		try {
			_instance=new NFCManager(owner);
		} catch (BSExeption e) {
			BSSpakoApp.toastShowLong(e.getMessage());
			NFCManager.setIsGlobalEnable(false);
			e.printStackTrace();
		}
		return _instance;
	}
	/**
	 * Состояние NFC модуля
	 */
	public static boolean getIsGlobalEnable(){ return _isGlobalEnable;}
	public static void setIsGlobalEnable(boolean bVal){_isGlobalEnable=bVal;}
	
	/**
	 * These listeners are notified of all three events, before the per-event lists below. The
	 * lists are iterated directly, so callbacks must not add or remove listeners.
	 */
	private ArrayList<IEventMessageListener>  listeners=new ArrayList<IEventMessageListener>();
	public void addListener(IEventMessageListener nfcl){
		this.listeners.add(nfcl);
	}
	public void removeListener(IEventMessageListener nfcl){
		this.listeners.remove(nfcl);
	}
	
	private ArrayList<IActionMsgListener>  initedMsgListeners=new ArrayList<IActionMsgListener>();
	public void addInitedMsgListener(IActionMsgListener nfcl){
		this.initedMsgListeners.add(nfcl);
	}
	public void removeInitedMsgListener(IActionMsgListener nfcl){
		this.initedMsgListeners.remove(nfcl);
	}
	private ArrayList<IActionMsgListener>  receivedMsgListeners=new ArrayList<IActionMsgListener>();
	public void addReceivedMsgListener(IActionMsgListener nfcl){
		this.receivedMsgListeners.add(nfcl);
	}
	public void removeReceivedMsgListener(IActionMsgListener nfcl){
		this.receivedMsgListeners.remove(nfcl);
	}
	private ArrayList<IActionMsgListener>  writedMsgListeners=new ArrayList<IActionMsgListener>();
	public void addWritedMsgListener(IActionMsgListener nfcl){
		this.writedMsgListeners.add(nfcl);
	}
	public void removeWritedMsgListener(IActionMsgListener nfcl){
		this.writedMsgListeners.remove(nfcl);
	}
	
	/**
	 * msg may be null, because UnknownRFID passes null, so listeners must handle that case.
	 */
	private void fireReceived(SimpleNFCMessage msg){
			for(IEventMessageListener l:listeners){
				l.onReceived(msg);
			}
			
			for(IActionMsgListener l:receivedMsgListeners) l.onAction(msg);
		}
	private void fireInited(SimpleNFCMessage msg){
		for(IEventMessageListener l:listeners){
			l.onInited(msg);
		}
		for(IActionMsgListener l:initedMsgListeners) l.onAction(msg);
	}
	private void fireWrited(SimpleNFCMessage msg){
		for(IEventMessageListener l:listeners){
			l.onWrited(msg);
		}
		for(IActionMsgListener l:writedMsgListeners) l.onAction(msg);
	}
	
	private AppCompatActivity _owner;
	private NfcAdapter _adapter;
	private boolean _isEnable=false;
	private PendingIntent nfcPi;
	private IntentFilter nfcFilterAction;
	/**
	 * Only tech-discovered intents are registered for dispatch and accepted by OnNewIntent.
	 */
	private  String strFilterAction=NfcAdapter.ACTION_TECH_DISCOVERED;
	private  String[][] techLists;

	
	/**
	 * Сообщение колтороя нужно записать на RFID
	 */
	private SimpleNFCMessage _newMessage=null;
	
	/**
	 *  Методы для листенеров
	 */
	public interface IActionMsgListener{
		void onAction(INFCMessage msg);
	}
	
	protected NFCManager(AppCompatActivity owner) throws BSExeption
	{
		_owner=owner;
		_adapter=NfcAdapter.getDefaultAdapter(_owner.getApplicationContext());
		// The adapter is checked only here; Enable and Disable rely on this check and assume the
		// adapter is non-null.
		if(_adapter==null || !_adapter.isEnabled()) throw new BSExeption("NFC устройство выключено или не доступно","NFC_CREATE");

		// The intent targets the owner's own class with SINGLE_TOP, so the visible activity
		// receives the tag through onNewIntent instead of a new instance being created.
		Intent tintent=new Intent(_owner, _owner.getClass());
		tintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		nfcPi=PendingIntent.getActivity(_owner, 0,tintent ,0);
		nfcFilterAction = new IntentFilter(strFilterAction);
		nfcFilterAction.addCategory(Intent.CATEGORY_DEFAULT);
		// Dispatch is restricted to tags that expose NfcA.
		this.techLists =new String[][] { new String[] { NfcA.class.getName() } };

	}
	
	public boolean getEnable(){return _isEnable;}
	/**
	 * Per the NfcAdapter API, this must run while the owner is in the foreground and be paired
	 * with Disable before the owner pauses.
	 */
	public void Enable(){
		_adapter.enableForegroundDispatch(_owner, nfcPi, new IntentFilter[] { nfcFilterAction	}, 
				techLists );
		_isEnable=true;
	}
	
	public void Disable(){
		_adapter.disableForegroundDispatch(_owner);
		_isEnable=false;
	}
	
	/**
	 * Intent
	 * @param i
	 * @throws IOException 
	 * @throws FormatException 
	 */
	public void OnNewIntent(Intent i) throws IOException, FormatException{
		// Intents with any other action, including a null action, are ignored.
		if( strFilterAction.equals(i.getAction()) ){
			Tag tag=i.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			ParseTag(tag);
		}
	}
	
	
	
	/**
	 * Записать сообщение на чип. 
	 * @param msg
	 */
	public void WriteMessage(SimpleNFCMessage msg){
		// Only stores the message; the write happens when the next tag is parsed, and a later call
		// replaces a message still pending.
		_newMessage=msg;
		
	}
	public void clearMessage(){
		_newMessage=null;;
	}
	public boolean IsMessageExist(){
		return _newMessage!=null;
	}
	
	private boolean ValidationRFID(Ndef tag){		
		NdefMessage message=tag.getCachedNdefMessage();
		if(message==null)
			return false;
		else return true;
	}
	/**
	 * Acts only when the pending message has the init type. It writes a single external record
	 * built from that message, replacing the tag's NDEF content, stores the tag id on the message
	 * and fires the inited event. Errors during connect or write close the tag and are otherwise
	 * swallowed. It returns false in every case, so ParseTag always goes on to WriteRecord.
	 */
	private boolean FirstInit(Ndef tag) throws IOException, FormatException{
		if(_newMessage==null) return false;
		SimpleNFCMessage msi=new InitNFCMessage();
		if(!msi.getMessageType().equals(_newMessage.getMessageType())) return false;
		NdefRecord rec=NdefRecord.createExternal(_newMessage.getDomain(),
				_newMessage.getType(),
				_newMessage.getData());
		NdefMessage message = new NdefMessage(rec);
		
		try {
			tag.connect();
			tag.writeNdefMessage(message);
			_newMessage.setTagId(BSUtils.bytesToLong(tag.getTag().getId()));
			tag.close();
			SimpleNFCMessage nm=_newMessage;
			fireInited(nm);
		} catch (Exception e) {
			try { tag.close(); } catch (IOException e2) {}
		}
		
		return false;
		
	}
	/**
	 * Проинициализирована ли метка
	 * @param msgsq
	 * @return
	 */
	private NdefRecord IsInited(NdefRecord[] msgsq) 
	{
		InitNFCMessage msi=new InitNFCMessage();
		return GetRecordByType(msgsq, msi.getMessageType());
		
	}
	/**
	 * Decodes each record's type bytes as US-ASCII and returns the first record equal to respType,
	 * or null if none matches.
	 */
	private NdefRecord GetRecordByType(NdefRecord[] msgsq,String respType)
	{
		for(NdefRecord rec:msgsq)
		{
			String tact=new String(rec.getType(),StandardCharsets.US_ASCII);
			if(tact.equals(respType)) return rec;
		}

		return null;
	}
	/**
	 * Запись на метку
	 * @param tag
	 * @return True запись выполнена
	 * @throws IOException 
	 * @throws FormatException 
	 */
	private boolean WriteRecord(Ndef tag, boolean clearBefore) throws IOException, FormatException{
		NdefMessage nus=null;
		if(_newMessage==null)return false;
		if(tag.getCachedNdefMessage()==null)return false;
		NdefMessage message = tag.getCachedNdefMessage();
		NdefRecord[] msgsq=message.getRecords();
		NdefRecord[] msgsqf=msgsq;
		NdefRecord msinrec=IsInited(msgsq);
		
		String tact = _newMessage.getMessageType();
		
		NdefRecord pr=GetRecordByType(msgsq,tact );
		
		// The tag id is set on the pending message even when the method then returns false.
		_newMessage.setTagId(BSUtils.bytesToLong(tag.getTag().getId()));
		
		// Tags without the init record must go through FirstInit first.
		if(msinrec==null) return false;  // Nado SNACHALA INICILIZIROVAT
		
		if(pr!=null && !clearBefore) return false;  // Esli dannij recojd uje est, ne perezapisivat
			
		if(pr!=null)
		{
			// Sized for exactly one matching record; for example, 3 records with one match leave
			// 2.
			msgsqf=new NdefRecord[msgsq.length-1];		

			int i=0;
			
			for(NdefRecord rec:msgsq)
			{
				if( !(new String(rec.getType(),StandardCharsets.US_ASCII)).equals((new String(pr.getType(),StandardCharsets.US_ASCII))))
				{
					msgsqf[i]=rec;
					i++;
				}
			}
		}
		try {
			NdefRecord rec=NdefRecord.createExternal(_newMessage.getDomain(),
					_newMessage.getType(),
					_newMessage.getData());
			// The varargs constructor places the new record ahead of the kept ones.
			nus = new NdefMessage(rec,msgsqf);
			tag.connect();
			tag.writeNdefMessage(nus);
			tag.close();
			SimpleNFCMessage nm=_newMessage;
			_newMessage=null;
		    fireWrited(nm);
		} catch (Exception e) {
			try { tag.close(); } catch (IOException e2) {}
			return false;
		}
		
		return true;
		
	}
	/**
	 * Получаемтер nfc сообщения
	 * 
	 * 
	 * @param ctag
	 * @throws IOException
	 * @throws FormatException
	 */
	private void ParseTag(Tag ctag) throws IOException, FormatException{
		Ndef tag = Ndef.get(ctag);
		// A tag without NDEF support is reported as unknown, like one without an NDEF message.
		if(tag==null){UnknownRFID(); return;}
		if(FirstInit(tag)) return;
		if(WriteRecord(tag, true)) return;
	
		// A tag with no cached NDEF message is reported as unknown, so listeners receive null.
		if(tag.getCachedNdefMessage()==null){UnknownRFID(); return;}		
		
		// A record of the MCHSNFCMessage type is preferred. Failing that, an init record is
		// reported with its own type copied onto the message. In both branches the record id is
		// set to the tag id.
		SimpleNFCMessage ms=new MCHSNFCMessage();
		InitNFCMessage msi=new InitNFCMessage();
		
		ms.setTagId(BSUtils.bytesToLong(tag.getTag().getId()));
		NdefMessage message = tag.getCachedNdefMessage();
		
		NdefRecord pr=GetRecordByType(message.getRecords(), ms.getMessageType());
		if(pr!=null){
			ms.setRecordId(BSUtils.bytesToLong(tag.getTag().getId()));			
			ms.setData(pr.getPayload());
						
			fireReceived(ms);
			return;
		}
		pr=GetRecordByType(message.getRecords(),msi.getMessageType() );
		if(pr!=null){
			ms.setRecordId(BSUtils.bytesToLong(tag.getTag().getId()));			
			ms.setData(pr.getPayload());
			ms.setType(new String(pr.getType(),StandardCharsets.US_ASCII));
			fireReceived(ms);
			return;
		}
		UnknownRFID();
	}
	
	private void UnknownRFID(){
		fireReceived(null);
	}
	/**
	 * Просто пишем сообщение для теста
	 */
	public void writeMCSMessage() {
		
		MCHSNFCMessage ms=new MCHSNFCMessage();
		// Test payload is US-ASCII text with the current date. It is only queued and gets written
		// to the next tag scanned.
		ms.setData(("Test position message:"+(new Date())).getBytes(StandardCharsets.US_ASCII));
		WriteMessage(ms);
		
		
	}
}
