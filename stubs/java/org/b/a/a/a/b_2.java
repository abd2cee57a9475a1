// Thin stand-in for the shrunk FTP client: commons-net's FTPClient under its shrunk member names.
package org.b.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;

public class b_2 extends FTPClient {
	/** setDefaultTimeout */
	public void d(final int timeout) {
		setDefaultTimeout(timeout);
	}

	/** setDataTimeout */
	public void g(final int timeout) {
		setDataTimeout(timeout);
	}

	/** setConnectTimeout */
	public void b(final int timeout) {
		setConnectTimeout(timeout);
	}

	/** connect */
	public void a(final String hostname, final int port) throws SocketException, IOException {
		connect(hostname, port);
	}

	/** login */
	public boolean c(final String username, final String password) throws IOException {
		return login(username, password);
	}

	/** changeWorkingDirectory */
	public boolean f(final String pathname) throws IOException {
		return changeWorkingDirectory(pathname);
	}

	/** setFileType */
	public boolean h(final int fileType) throws IOException {
		return setFileType(fileType);
	}

	/** enterLocalPassiveMode */
	public void t() {
		enterLocalPassiveMode();
	}

	/** storeFile */
	public boolean a(final String remote, final InputStream local) throws IOException {
		return storeFile(remote, local);
	}

	/** storeUniqueFile */
	public boolean b(final String remote, final InputStream local) throws IOException {
		return storeUniqueFile(remote, local);
	}

	/** logout */
	public boolean s() throws IOException {
		return logout();
	}

	/** disconnect */
	public void b() throws IOException {
		disconnect();
	}
}
