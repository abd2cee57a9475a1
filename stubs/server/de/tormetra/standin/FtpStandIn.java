/*
 * Stand-in: the FTP server that receives the navigation service's log and feedback uploads
 * (NavigationLogger) in place of the backend's, which cannot be had here. It is Apache FtpServer,
 * bound to this machine only, with one user who may write below a folder given by the caller.
 * Not the real backend.
 */
package de.tormetra.standin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Starts the FTP stand-in on 127.0.0.1 and points the app at it through the system properties
 * that NavigationLogger reads: navigation.ftp.host, .port, .user and .password. The port is the
 * one navigation.ftp.port names, or a free one.
 */
public final class FtpStandIn {
	public static final String USER = "easynav";
	public static final String PASSWORD = "easynav";

	private final FtpServer server;
	private final int port;

	private FtpStandIn(FtpServer server, int port) {
		this.server = server;
		this.port = port;
	}

	/** Starts a server whose user writes below the given folder. */
	public static FtpStandIn start(File root) throws FtpException {
		root.mkdirs();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress(StandInServer.HOST);
		listenerFactory.setPort(Integer.getInteger("navigation.ftp.port", 0).intValue());
		Listener listener = listenerFactory.createListener();
		serverFactory.addListener("default", listener);

		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(root.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		serverFactory.getUserManager().save(user);

		FtpServer server = serverFactory.createServer();
		server.start();
		System.setProperty("navigation.ftp.host", StandInServer.HOST);
		System.setProperty("navigation.ftp.port", Integer.toString(listener.getPort()));
		System.setProperty("navigation.ftp.user", USER);
		System.setProperty("navigation.ftp.password", PASSWORD);
		return new FtpStandIn(server, listener.getPort());
	}

	public int port() {
		return port;
	}

	public void stop() {
		server.stop();
	}
}
