/*
 * Keeps a game's scores, counters and a cached high-score table in one MIDP record, and exchanges
 * scores and friend invites with a server over HTTP POST. The constructor reads application
 * properties, then loads the record; if any read fails, it writes a fresh record built from the
 * current field values. saveState rewrites that record in the same field order, so the read path,
 * the reset path and saveState must change together. submitScore and inviteFriend set mode, body
 * and busy, open the connection, start run on a new thread and poll until run clears busy, then
 * return the reply that run filled in.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ScoreClient implements Runnable
{
	// Thread related
	public Thread runningThread;
	/**
	 * run compares runningThread with thread before each step. Both request methods point the two
	 * fields at the same new thread.
	 */
	public Thread thread;
	public OutputStream outStream = null;
	public InputStream inStream = null;
	
	// HTTP connection variables
	public HttpConnection connection = null;
	public String url = "";
	public String url2 = "";
	public String uid = ""; // user id
	public String gid = "";
	public String vc = ""; // timestamp of the first run
	public String pm = ""; // platform
	public String appname = "";
	public String body = "";
	public String http_header = ""; // common POST parameters
	public String http_header_invite = ""; // Invite Friend POST string
			
	// variables to handle the high scores
	public String replyFields[];
	/**
	 * The array has maxlines+2 rows of two strings. Row 1 holds the current score and the player
	 * name. Rows 2 to maxlines+1 default to "-" and "0". This class does not fill row 0.
	 */
	public String scoreTable[][];
	
	// ==================== variables to store scores and data locally to RMS
	public int scores[] = {0,0};
	public int lastScore = 0;
	public int tCount = 0; // total
	/**
	 * This is scores[1] plus uid parsed as an int. It falls back to scores[1] alone when uid is
	 * empty or not numeric. For example, score 120 and uid "1000" give 1120.
	 */
	public int cc = 0; // scores[1] combined with uid. Used by server.
	/**
	 * The record stores this value as an octal string. For score 10 and gid "5", 15 is written as
	 * "17", and reading it back gives 15 - 5 = 10.
	 */
	public int fscore = 0; // stored score combined with gid
	public int totalPigflies = 0;
	public int totalHouseflies = 0;
	public int totalButterflies = 0;
	public int bestScore = 0;
	public int totalChains = 0;
	public int totalInsects = 0;
	public int totalDragonflies = 0;
	public int totalCrickets = 0;
	public int day1Objectives = 0;
	public int day2Objectives = 0;
	public int day3Objectives = 0;
	public int day4Objectives = 0;
	public int day5Objectives = 0;
	public int day6Objectives = 0;
	public Random rnd = new Random( System.currentTimeMillis() ); // random padding for the stored score string
	public byte daysUnlocked = 1;
	public boolean allAchieved = false;
	// Convenience variables
	public String fstring = "";
			
	// ==================== This area contains all messy stuff about the score server
	public boolean busy = false;
	/**
	 * The request methods set busy and run clears it as its last step. A request made while busy
	 * returns the "Connecting. Please wait..." reply at once. failed decides whether run reports
	 * errmsg or the parsed result.
	 */
	public boolean failed = false;
			
	public String errmsg = "";
	/**
	 * The record holds this many name/score pairs. Changing it shifts the position of every field
	 * after the table in the stored layout.
	 */
	public byte maxlines = 5;
	/**
	 * 1 means a score submit to url and 2 means an invite to url2. openConnection sends every mode
	 * other than 1 to url2.
	 */
	public byte mode = 0;
	
	public ScoreClient( MIDlet m )
	{
		scoreTable = new String[maxlines+2][2];
		
		scoreTable[1][0] = "0";
		scoreTable[1][1] = "0";
		int ii = 0;
		while (ii<maxlines)
		{
			scoreTable[2+ii][0] = "-";
			scoreTable[2+ii][1] = "0";
			ii++;
		}			
		
		try {	url = m.getAppProperty( "url" ); }
		catch ( Exception e ) { url = ""; }
		
		try {	url2 = m.getAppProperty( "url2" ); }
		catch ( Exception e ) { url2 = ""; }
		
		try {	uid = m.getAppProperty( "uid" ); }
		catch ( Exception e ) { uid = ""; }

	  try {	appname = m.getAppProperty( "MIDlet-Name" ); 
		
				int x;
				// A name such as "Foo Interactive" becomes "Foo I". The shortened name is part of
				// the record store name.
				if ( (x=appname.indexOf( "Interactive", 0 )) > 0 )
				{
					appname = appname.substring( 0, x ) + "I";
				}
			}
		catch ( Exception e ) { appname = ""; }
			
		try {	gid = m.getAppProperty( "gid" ); }
		catch ( Exception e ) { gid = ""; }
		
		try {	pm = System.getProperty("microedition.platform"); }
		catch ( Exception e ) { pm = ""; }
			
		RecordStore store = null;
		RecordEnumeration records = null;
		ByteArrayInputStream bais = null;
		DataInputStream data = null;

		try {	// Try to read stored variables from local storage
		
			// The store is named gid+appname and is created if absent.
			store = RecordStore.openRecordStore( gid+appname, true );

			records = store.enumerateRecords( null, null, true );
			// Only the first record in the enumeration is used. In a new, empty store, asking for
			// the next id throws, which sends control to the reset branch below.
			byte[] player = store.getRecord( records.nextRecordId() );
				
			bais = new ByteArrayInputStream( player );
				
			data = new DataInputStream( bais );			
			scores[0] = (data.readInt() ); // highest score
			scores[1] = (data.readInt() ); // current score

			fstring = data.readUTF();
			fstring = CustomBase64.decode( fstring );
			
			// The decoded text carries the score between the first "&" and the first "@". parseInt
			// discards its result and serves only as a check: a non-numeric value throws and
			// forces a reset.
			fstring = fstring.substring( fstring.indexOf( "&",0 ) + 1, fstring.indexOf( "@",0 ) );
			
			if ( fstring != null )
			{
				// throws if the stored score is not a number
				Integer.parseInt( fstring );
			}
				
			lastScore = data.readInt();
				
			scoreTable[1][0] = "" + scores[1];
			scoreTable[1][1] = data.readUTF();

			int ll = 0;
			while ( ll<maxlines )
			{
				scoreTable[2+ll][0] = data.readUTF();
				scoreTable[2+ll][1] = data.readUTF();
				++ll;
			}
			
			vc = data.readUTF();
			
			String octalScore = data.readUTF();
			// The string is parsed in radix 8, matching the toOctalString calls on the write
			// paths.
			fscore = Integer.parseInt( octalScore, 8 );
			
			if ( gid != null )
			{
				scores[1] = (fscore-Integer.parseInt(gid));				
			}
			else
			{
				scores[1] = (fscore);				
			}
						
			cc = data.readInt();

			daysUnlocked = data.readByte();
			allAchieved = data.readBoolean();
			totalPigflies = data.readInt();
			totalHouseflies= data.readInt();
			totalButterflies= data.readInt();
			bestScore= data.readInt();
			totalChains= data.readInt();
			totalInsects= data.readInt();
			totalDragonflies= data.readInt();
			totalCrickets= data.readInt();
			day1Objectives= data.readInt();
			day2Objectives= data.readInt();
			day3Objectives= data.readInt();
			day4Objectives= data.readInt();
			day5Objectives= data.readInt();
			day6Objectives= data.readInt();

			store.closeRecordStore();			
		}
		catch( Exception e )
		{
			// the RMS file must be reset
			try {
				// The reset path writes the same layout as saveState. It uses whatever the fields
				// hold now, including any values read before the failure.
				ByteArrayOutputStream playerBH = new ByteArrayOutputStream();
				DataOutputStream playerDB;
				playerDB = new DataOutputStream( playerBH );
				playerDB.writeInt( scores[0] );
				playerDB.writeInt( scores[1] );
				// The layout is "score=<r>score2=<r>scorereal=&0@score3=<r>", where each r is a
				// random value from 0 to 99999. The constructor later checks the value between "&"
				// and "@".
				fstring = "score=" + (Math.abs(rnd.nextInt()) % 100000) +
									"score2=" + (Math.abs(rnd.nextInt()) % 100000) +
									"scorereal=" + "&" + 0 + "@" + "score3=" +
									(Math.abs(rnd.nextInt()) % 100000);

			fstring = CustomBase64.encode( fstring );
			playerDB.writeUTF( fstring );
				playerDB.writeInt( lastScore );
				playerDB.writeUTF( scoreTable[1][1] );

				int ll = 0;
				while (ll<maxlines)
				{
					playerDB.writeUTF( scoreTable[2+ll][0] );
					playerDB.writeUTF( scoreTable[2+ll][1] );
					++ll;
				}
				Date now = new Date();				
				// vc is set to the current time in milliseconds only on reset. saveState writes
				// the existing vc back, so it keeps the first-run time.
				vc = now.getTime()+"";
				playerDB.writeUTF( vc );				
				if ( gid != null )
				{
					playerDB.writeUTF( Integer.toOctalString(scores[1]+Integer.parseInt(gid)) );
				}
				else
				{
					playerDB.writeUTF( Integer.toOctalString(scores[1]) );
				}
			
				try {	
					if ( !uid.equals("") && uid != null )
					{
						cc = scores[1] + Integer.parseInt( uid );
					}
					else cc = scores[1];
					
					}
				catch ( Exception e2 ) { cc = scores[1]; }
				playerDB.writeInt( cc );
				
				playerDB.writeByte( daysUnlocked );
				playerDB.writeBoolean( allAchieved );
				playerDB.writeInt( totalPigflies );
				playerDB.writeInt( totalHouseflies );
				playerDB.writeInt( totalButterflies );
				playerDB.writeInt( bestScore );
				playerDB.writeInt( totalChains );
				playerDB.writeInt( totalInsects );
				
				playerDB.writeInt( totalDragonflies );
				playerDB.writeInt( totalCrickets );
				playerDB.writeInt( day1Objectives );
				playerDB.writeInt( day2Objectives );
				playerDB.writeInt( day3Objectives );
				playerDB.writeInt( day4Objectives );
				playerDB.writeInt( day5Objectives );
				playerDB.writeInt( day6Objectives );

				playerDB.flush();			
				playerDB.close();
			
				byte[] newrecord = playerBH.toByteArray();
				// Appends the record. In a new store it gets record id 1, which saveState
				// overwrites. If the store could not be opened, store is null, this throws, and
				// nothing is saved.
				store.addRecord( newrecord, 0, newrecord.length );				

			}
			catch ( Exception ee ) { }
		}	
		finally
		{			
			if ( store != null )
				try {
					store.closeRecordStore();
				}
				catch ( Exception ee ) {}				
		}
		
		// ==================== read HTTP user details content ====================	
		http_header = 
		"&uid="+uid+"&gid="+gid+"&pm="+pm+"&vc="+vc;
			
		// Both headers are built after the record is read, so http_header carries the stored vc.
		http_header_invite = 
		"m=Event&c=FInvite"+"&gid="+gid+"&uid="+uid;
	}  
			
	//............................................................................
	
	// Save the scores and cache variables to RMS
	public final void saveState( int fsc, String s[][], byte p, boolean f, int m1, int m2, int m3, int m4, int m5, int m6, int m7,
															int m8, int m9, int m10, int m11, int m12, int m13, int m14 )
	{
		// The caller's array is kept by reference, not copied.
		scoreTable = s;
		
		// The best score only rises, while the current score always takes fsc. m1..m14 map in
		// order to totalPigflies, totalHouseflies ... day6Objectives.
		if ( fsc > scores[0] ) scores[0] = fsc;
		// For example, with scores[0] = 900, calling saveState(500, ...) leaves the best at 900
		// and sets the current score to 500.
		scores[1] = (fsc);
		
		daysUnlocked = p;
		allAchieved = f;
		totalPigflies = m1;
		totalHouseflies = m2;
		totalButterflies = m3;
		bestScore = m4;
		totalChains = m5;
		totalInsects = m6;
		totalDragonflies = m7;
		totalCrickets = m8;
		day1Objectives = m9;
		day2Objectives = m10;
		day3Objectives = m11;
		day4Objectives = m12;
		day5Objectives = m13;
		day6Objectives = m14;
		
		RecordStore store = null;		
		try
		{
			store = RecordStore.openRecordStore( gid+appname, true );
			
			ByteArrayOutputStream playerBH = new ByteArrayOutputStream();
			DataOutputStream playerDB;
			playerDB = new DataOutputStream( playerBH );
			playerDB.writeInt( scores[0] );
			playerDB.writeInt( scores[1] );

			fstring = "score=" + (Math.abs(rnd.nextInt()) % 100000) +
								"score2=" + (Math.abs(rnd.nextInt()) % 100000) + 
								"scorereal=" + "&" + scores[1] + "@" + "score3=" +		
								(Math.abs(rnd.nextInt()) % 100000);

			fstring = CustomBase64.encode( fstring );
			playerDB.writeUTF( fstring );
			
			// The saved current score becomes lastScore. run resets it to 0 after a successful
			// submit.
			lastScore = scores[1];
			playerDB.writeInt( lastScore );
			playerDB.writeUTF( scoreTable[1][1] ); // player name

			int ll = 0;
			while ( ll<maxlines )
			{
				playerDB.writeUTF( scoreTable[2+ll][0] );
				playerDB.writeUTF( scoreTable[2+ll][1] );
				++ll;
			}
			playerDB.writeUTF( vc );			
			if ( gid != null )
			{ playerDB.writeUTF( Integer.toOctalString(scores[1]+Integer.parseInt(gid)) );		
			}
			else
			{ playerDB.writeUTF( Integer.toOctalString(scores[1]) );		
			}			
			
			try {	
				if ( !uid.equals("") && uid != null )
				{ cc = scores[1] + Integer.parseInt( uid );
				}
				else cc = scores[1]; }
			catch ( Exception e2 ) { cc = scores[1]; }

			playerDB.writeInt( cc );
			
			playerDB.writeByte( daysUnlocked );
			playerDB.writeBoolean( allAchieved );
			playerDB.writeInt( totalPigflies );
			playerDB.writeInt( totalHouseflies );
			playerDB.writeInt( totalButterflies );
			playerDB.writeInt( bestScore );
			playerDB.writeInt( totalChains );
			playerDB.writeInt( totalInsects );
			playerDB.writeInt( totalDragonflies );
			playerDB.writeInt( totalCrickets );
			playerDB.writeInt( day1Objectives );
			playerDB.writeInt( day2Objectives );
			playerDB.writeInt( day3Objectives );
			playerDB.writeInt( day4Objectives );
			playerDB.writeInt( day5Objectives );
			playerDB.writeInt( day6Objectives );
		
			playerDB.flush();			
			playerDB.close();
			
			byte[] newrecord = playerBH.toByteArray();	
			// If any step throws, the catch only prints "RMS problem". The fields assigned above
			// stay changed in memory while the stored record keeps its old bytes.
			store.setRecord( 1, newrecord, 0, newrecord.length );
				
		}
		catch ( Exception e )
		{ System.out.println("RMS problem");
		}
		finally
		{
			if ( store != null )
				try { store.closeRecordStore(); }
				catch ( Exception e ) {}
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------
	// openConnection
	
	private void openConnection() 
	{
	
		try {
			// The URL is chosen by mode: url for mode 1, url2 for any other mode.
			if ( mode == 1 )	connection = (HttpConnection)Connector.open(url);
			else connection = (HttpConnection)Connector.open(url2);

			connection.setRequestMethod( HttpConnection.POST );
			connection.setRequestProperty( "IF-Modified-Since", "20 Nov 2001 16:33:19 GMT" );
			connection.setRequestProperty( "User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0" );
			connection.setRequestProperty( "Content-Language", "en-US" );
			connection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );								
		}
		catch ( java.io.IOException io )
		{
			// run sets failed back to false when it starts. After a failure here, connection is
			// null, so run's first use of it throws and its outer catch sets failed and the
			// message again.
			errmsg = "Connection error.\nPlease try again";
			failed = true;
		} 
		catch ( Exception e )
		{
			errmsg = "Connection error.\nPlease try again";
			failed = true;
		} 		
	} 
	
	//---------------------------------------------------------------------------------------------------------------
	// inviteFriend
	
	public String reply[][];

	/**
	 * Blocks the caller, polling every 500 ms until run clears busy. Returns {status, message}.
	 * The address goes out as the email field and the message as msg.
	 */
	public final String[][] inviteFriend( String email, String message )
	{
		// A call made while busy does not open a connection and returns a one-row reply right
		// away.
		if ( busy == false )
		{
			mode = 2;
			busy = true;
			// The invite body joins the event fields, gid and uid with the raw email and message
			// text.
			body = http_header_invite+"&email="+email+"&msg="+message;
			reply = new String[1][2];

			openConnection();

			thread = new Thread( this );
			runningThread = thread;
			thread.start();
						
			// The caller's thread blocks here, checking busy every 500 ms, until run finishes.
			while ( busy == true )
				{
				try
				{
				Thread.sleep( 500 );
				}
				catch ( Exception e ){}
				}
		}
		else
		{
			reply = new String[1][2];
			reply[0][0] = "false";
			reply[0][1] = "Connecting. Please wait...";
		}
		return reply;
	}
	
	//---------------------------------------------------------------------------------------------------------------
	// submitScore
	
	public final String[][] submitScore( int tscore, int tCount )
	{
		if ( busy == false )
		{
			mode = 1;
			busy = true;
			this.tCount = tCount;

			// All parameters are joined and then encoded as the single field p. For example,
			// tscore 500 and tCount 5 encode "&uid=..&gid=..&pm=..&vc=..&sc=500&total=5&cc=<cc>".
			body = "&p="+
			CustomBase64.encode( http_header + "&sc="+tscore+"&total="+tCount+"&cc="+cc );

			// Row 0 receives the status and message. Rows 1 to tCount+1 receive the name/score
			// pairs that run copies from replyFields.
			reply = new String[tCount+2][2];

			openConnection();

			thread = new Thread( this );
			runningThread = thread;
			thread.start();
						
			while ( busy == true )
				{
				try
				{
				Thread.sleep( 500 );
				}
				catch ( Exception e ){}
				}
		}
		else
		{
			reply = new String[1][2];
			reply[0][0] = "false";
			reply[0][1] = "Connecting. Please wait...";
		}
		return reply;
	}
	
	//---------------------------------------------------------------------------------------------------------------
public final void run()
{

	// Clearing failed here means only errors from this run decide the outcome.
	failed = false;
	try {
		// A mismatch means a newer request replaced the thread. Returning skips the code after the
		// finally, so reply and busy are left as they are.
		if ( runningThread == thread ) 
		{
			try
			{
				outStream = connection.openOutputStream();
				
				if ( body != null )
					outStream.write( body.getBytes() );
			} 
			catch ( java.io.IOException io ) 
			{
				// A write failure sets only the message. The request still goes on to
				// getResponseCode, whose result or exception decides whether it fails.
				errmsg = "No connection available. Try again.";
			} 
			finally 
			{ try {
				if ( outStream != null ) outStream.close(); }
				catch ( IOException ex ) {} 
				finally { outStream = null; }
			}
		}
		
		if ( runningThread == thread ) 
		{	
			// getResponseCode blocks until the server answers.
			int code  = connection.getResponseCode();			
			
			if ( runningThread == thread )
			{
				if ( code == HttpConnection.HTTP_OK ) 
				{		
					inStream = connection.openInputStream(); 
					
					if ( inStream == null )
					{
						errmsg = "Server connection error. Please try again.";
						failed = true;
					}
					else
					{					
					try {
						int i = 'a';
						StringBuffer sbuf = new StringBuffer();
						
						if ( runningThread == thread )
						{
							// Each byte is appended as one char, with no charset decoding, until
							// the end of the stream.
							while ((i = inStream.read()) != -1)
							{
								sbuf.append((char) i);
							}
							
							if ( runningThread == thread )
							{
								String lstring = sbuf.toString();

								if ( mode == 2 )
								{
									// An invite succeeds only if the reply starts with '1'. An
									// empty reply throws here and ends in the catch below, which
									// sets failed.
									if ( lstring.charAt( 0 ) == '1' )
									{
										reply[0][0] = "true";
										reply[0][1] = "Successfully Sent";
									}
									else
									{
										reply[0][0] = "false";
										reply[0][1] = "Invite Failed";
									}
								}
								else if ( mode == 1 )
								{		
									int len = lstring.length();

									// There are (tCount+3)*2 slots. Each starts as "" so that +=
									// can append to it.
									replyFields = new String[(tCount+3)*2];
									
									int pos = 0;
									// index of the '|'-separated field being filled
									int field = 0;
									
									int k = 0;
									while ( k < ((tCount+3)*2) )
									{ 
										replyFields[k] = "";
										++k;
									}
									
									// The reply is split on '|'. For example, "1|Ann|500|Bob|300"
									// fills slots 0 to 4 with "1", "Ann", "500", "Bob", "300".
									// More fields than slots throws and sets failed through the
									// catch below.
									while ( pos < len )
									{
										if ( lstring.charAt(pos) != '|' )
											{ replyFields[field] += lstring.charAt(pos); }
										else { ++field; }
										++pos;
									}								
																		
									if ( runningThread == thread ) 
									{
										// A first field of "0" marks a server-side error, and the
										// second field becomes the message. Any other first field
										// counts as success.
										if ( replyFields[0].equals("0") )
										{
											failed = true;
											errmsg = replyFields[1];
										}
									}									
								}

								if ( runningThread == thread )
								{
									// DONE !
							}
								else return;
							}
							else return;
						}
						else return;

					} 
					catch ( Exception e )
					{
						// This catch also receives parse errors, such as an empty reply or too
						// many fields, which then report this message.
						errmsg = "Out of memory. Close the application and try again.";
						failed = true;
					}
					}
				}
				else
				{
					// A status other than 200 fails the request.
					errmsg = "Server connection error. Please try again.";
					// Any HTTP status other than 200 fails the request.
					failed = true;
				}
				
			} 
			else return;
		} 
		else return;
	} 
	catch ( java.io.IOException io )
	{
		errmsg = "Connection error. Please try again";
		failed = true;
		
	} 
	catch ( Exception ee )
	{
		errmsg = "Connection error. Please try again";
		failed = true;
	} 
	finally 
	{
		// These fields are nulled so that the null checks on the next run treat them as closed.
		try 
		{
			if ( connection != null )
			{
				connection.close();
				connection = null;
			}
			if ( inStream != null ) 
			{
				inStream.close();
				inStream = null;
			}
			if ( outStream != null ) 
			{
				outStream.close();
				outStream = null;
			}
		} 
		catch ( Exception e2 ) 
		{ }	
	}	
	
	// On failure, row 0 carries "false" and errmsg, and the other rows are left as they were.
	if ( failed ) 
	{
		reply[0][0] = "false";
		reply[0][1] = errmsg;
	}
	else if ( mode == 1 )
	{
		reply[0][0] = "true";
		reply[0][1] = "";
				
		int row = 0;
		// Row r takes slots 1+2r and 2+2r. Row 0 therefore gets "Ann" and "500" from the example
		// above, and row 1 gets "Bob" and "300".
		while ( row<(tCount+1) )
		{
			try {	reply[1+row][0] = replyFields[1+(2*row)];
						reply[1+row][1] = replyFields[2+(2*row)]; }
			catch ( Exception e ) { reply[1+row][0] = "-";
																reply[1+row][1] = "0"; }
					++row;
		}
		// lastScore is reset to 0 only after a successful submit.
		lastScore = 0;
	}
	
	// Cleared last, so the polling caller sees reply fully filled.
	busy = false;
}
}
