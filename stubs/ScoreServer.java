// A plain stand-in for the game's score and invite server, for local runs and tests.
// It answers the POST requests that ScoreClient sends to the "url" (score) and "url2" (invite)
// application properties, keeps each uid's best score in memory, and listens on 127.0.0.1 only.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Endpoints: POST /score and POST /invite.
 *
 * /score takes "&p=" + CustomBase64("&uid=U&gid=G&pm=P&vc=V&sc=S&total=T&cc=C"). sc is the score
 * in plain decimal; cc is that score plus the uid as a number (or the score alone when the uid is
 * not a number), and it must agree with sc. The reply is "1|best|uid" for the sender, then up to
 * T "uid|score" pairs of the table, highest first. ScoreClient puts the first pair in row 1,
 * which it keeps as {score, name}; the table rows 2.. are {name, score}. A body that cannot be
 * read gets "0|message".
 *
 * /invite takes "m=Event&c=FInvite&gid=G&uid=U&email=E&msg=M" and answers "1" when E looks like
 * an e-mail address, else "0".
 *
 * Start with: java -cp classes ScoreServer [port], or -Dscoreserver.port=port; the default port
 * is 8765. Tests can call start(port) (0 picks a free port) and stop the returned server.
 */
public final class ScoreServer
{
	public static final int DEFAULT_PORT = 8765;

	private ScoreServer() {}

	public static void main( String[] args ) throws IOException
	{
		int port = Integer.getInteger( "scoreserver.port", DEFAULT_PORT ).intValue();
		if ( args.length > 0 ) port = Integer.parseInt( args[0] );
		HttpServer server = start( port );
		System.out.println( "ScoreServer listening on http://127.0.0.1:"
				+ server.getAddress().getPort() + "/score and /invite" );
	}

	/** Starts a server with an empty score table; stop it with server.stop(0). */
	public static HttpServer start( int port ) throws IOException
	{
		HttpServer server = HttpServer.create(
				new InetSocketAddress( InetAddress.getByName( "127.0.0.1" ), port ), 0 );
		final Map<String, Integer> best = new HashMap<String, Integer>();
		server.createContext( "/score", new HttpHandler() {
			public void handle( HttpExchange ex ) throws IOException
			{
				if ( checkPost( ex ) ) reply( ex, score( best, readBody( ex ) ) );
			}
		} );
		server.createContext( "/invite", new HttpHandler() {
			public void handle( HttpExchange ex ) throws IOException
			{
				if ( checkPost( ex ) ) reply( ex, invite( readBody( ex ) ) );
			}
		} );
		server.start();
		return server;
	}

	/** Answers one score body; see the class comment for the formats. */
	static String score( Map<String, Integer> best, String body )
	{
		String p = param( body, "p" );
		if ( p == null ) return "0|No score data";
		// CustomBase64.encode leaves four NULs at the end when the text length is a multiple of 3.
		p = stripNuls( p );
		if ( p.length() == 0 || p.length() % 4 != 0 ) return "0|Bad score data";
		for ( int i = 0; i < p.length(); i++ )
		{
			// decode would read an unknown character as digit 63 without saying so
			if ( "01234zabcdefghijklmnopqrstuvwxyZ56789ADEFGHIJLMNOPQRSTUVWXY!@|,KBC"
					.indexOf( p.charAt( i ) ) < 0 ) return "0|Bad score data";
		}
		String text = stripNuls( CustomBase64.decode( p ) );

		String uid = param( text, "uid" );
		int sc, total, cc;
		try
		{
			sc = Integer.parseInt( param( text, "sc" ) );
			total = Integer.parseInt( param( text, "total" ) );
			cc = Integer.parseInt( param( text, "cc" ) );
		}
		catch ( Exception e ) { return "0|Bad score data"; }
		if ( uid == null || uid.length() == 0 || uid.indexOf( '|' ) >= 0 ) return "0|Bad user id";
		// ScoreClient sets cc = score + Integer.parseInt(uid), or the score alone if that throws.
		int uidNumber = 0;
		try { uidNumber = Integer.parseInt( uid ); } catch ( NumberFormatException e ) {}
		if ( cc != sc + uidNumber ) return "0|Score check failed";
		if ( total < 0 ) total = 0;

		List<Map.Entry<String, Integer>> table;
		int mine;
		synchronized ( best )
		{
			Integer old = best.get( uid );
			if ( old == null || sc > old.intValue() ) best.put( uid, Integer.valueOf( sc ) );
			mine = best.get( uid ).intValue();
			table = new ArrayList<Map.Entry<String, Integer>>( new HashMap<String, Integer>( best ).entrySet() );
		}
		Collections.sort( table, new Comparator<Map.Entry<String, Integer>>() {
			public int compare( Map.Entry<String, Integer> a, Map.Entry<String, Integer> b )
			{
				int c = b.getValue().compareTo( a.getValue() );
				return c != 0 ? c : a.getKey().compareTo( b.getKey() );
			}
		} );
		StringBuilder sb = new StringBuilder( "1|" ).append( mine ).append( '|' ).append( uid );
		for ( int i = 0; i < total && i < table.size(); i++ )
		{
			sb.append( '|' ).append( table.get( i ).getKey() ).append( '|' ).append( table.get( i ).getValue() );
		}
		return sb.toString();
	}

	/** Answers one invite body: "1" when email looks like an address, else "0". */
	static String invite( String body )
	{
		String email = param( body, "email" );
		return email != null && email.matches( "[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+" ) ? "1" : "0";
	}

	/** The value of the first key=value field of a '&'-separated body, or null. */
	static String param( String body, String key )
	{
		for ( String field : body.split( "&" ) )
		{
			int eq = field.indexOf( '=' );
			if ( eq > 0 && field.substring( 0, eq ).equals( key ) ) return urlDecode( field.substring( eq + 1 ) );
		}
		return null;
	}

	// ScoreClient sends its values raw, so '+' stays a plus; only %XX escapes are decoded.
	private static String urlDecode( String s )
	{
		try { return URLDecoder.decode( s.replace( "+", "%2B" ), "UTF-8" ); }
		catch ( IllegalArgumentException e ) { return s; }
		catch ( UnsupportedEncodingException e ) { return s; }
	}

	private static String stripNuls( String s )
	{
		int end = s.length();
		while ( end > 0 && s.charAt( end - 1 ) == '\0' ) end--;
		return s.substring( 0, end );
	}

	private static boolean checkPost( HttpExchange ex ) throws IOException
	{
		if ( "POST".equals( ex.getRequestMethod() ) ) return true;
		ex.getResponseHeaders().set( "Allow", "POST" );
		ex.sendResponseHeaders( 405, -1 );
		ex.close();
		return false;
	}

	// ISO-8859-1 keeps one char per byte, which is also how ScoreClient reads the reply.
	private static String readBody( HttpExchange ex ) throws IOException
	{
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		while ( ( n = in.read( b ) ) != -1 ) buf.write( b, 0, n );
		return new String( buf.toByteArray(), "ISO-8859-1" );
	}

	private static void reply( HttpExchange ex, String text ) throws IOException
	{
		byte[] out = text.getBytes( "ISO-8859-1" );
		ex.getResponseHeaders().set( "Content-Type", "text/plain; charset=ISO-8859-1" );
		ex.sendResponseHeaders( 200, out.length );
		OutputStream os = ex.getResponseBody();
		os.write( out );
		os.close();
	}
}
