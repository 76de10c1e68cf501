/*
 * A decorator over another SSLSocketFactory. Cipher-suite queries pass straight through, and each
 * createSocket overload delegates and then runs enableTls on the result. Sockets that are not
 * SSLSocket instances come back untouched. The protocol list is changed per socket, not on the
 * delegate.
 */
package com.alberio.wsrtc.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so that every socket it makes has TLS 1.1 and 1.2 turned on (older
 * Android versions support them but leave them off).
 */
public class TlsSocketFactory extends SSLSocketFactory {
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Keeps every protocol already on and appends TLSv1.1 and TLSv1.2 only where the socket
     * supports them. Nothing is turned off, and unsupported names, which setEnabledProtocols would
     * reject, are never passed.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            for (String p : sslSocket.getEnabledProtocols()) {
                protocols.add(p);
            }
            // Example: enabled {TLSv1} and supported {SSLv3, TLSv1, TLSv1.1, TLSv1.2} give {TLSv1,
            // TLSv1.1, TLSv1.2}; the order of the supported list decides the order of the appended
            // names.
            for (String supported : sslSocket.getSupportedProtocols()) {
                for (String wanted : TLS_PROTOCOLS) {
                    if (wanted.equals(supported) && !protocols.contains(wanted)) {
                        protocols.add(wanted);
                    }
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered over an existing connected socket; the returned SSL socket gets the same
        // protocol change.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
