/*
 * Checks a TLS server's certificate chain during a Bouncy Castle handshake and records it once it
 * is accepted. notifyServerCertificate turns each encoded certificate into a JDK X.509 certificate
 * and passes the ordered chain to checkServerChain, which validates it against the platform's
 * default trust store. Only when that succeeds is the chain stored on holder.owner. Any validation
 * failure reaches the handshake as an IOException, and no client certificate is offered.
 */
package osrs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsCredentials;
import org.bouncycastle.tls.TlsServerCertificate;
import org.bouncycastle.tls.crypto.TlsCertificate;

@ObfuscatedName("as")
class CertificateCollector implements TlsAuthentication {

    /**
     * Object whose owner receives the accepted chain; it is set once in the constructor.
     */
    @ObfuscatedSignature(signature = "Laf;")
    final OverlayColorUtil holder;

    @ObfuscatedSignature(signature = "(Laf;)V")
    CertificateCollector(OverlayColorUtil holder) {
        this.holder = holder;
    }

    @Override
    public void notifyServerCertificate(TlsServerCertificate serverCertificate) throws IOException {
        try {
            // The server's certificates are re-parsed from their encoded bytes by the JDK factory
            // so the standard trust manager can check them; list order is kept as the server sent
            // it.
            CertificateFactory factory = CertificateFactory.getInstance("X.509");

            LinkedList certificates = new LinkedList();
            TlsCertificate[] tlsCertificates = serverCertificate.getCertificate().getCertificateList();
            for (TlsCertificate tlsCertificate : tlsCertificates) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(tlsCertificate.getEncoded());
                certificates.add(factory.generateCertificate(byteArrayInputStream));
            }

            Certificate[] chain = (Certificate[]) certificates.toArray(new Certificate[0]);
            // Validation runs before the assignment, so a chain that fails the check is never
            // stored.
            checkServerChain(chain);
            this.holder.owner.certificates = chain;
        } catch (GeneralSecurityException e) {
            // Wrapping in IOException matches the interface's throws clause and lets the failure
            // propagate out of the handshake callback.
            throw new IOException(e);
        }
    }

    /**
     * Requires every entry to be an X509Certificate and the chain to be non-empty, then hands it
     * to the first X509TrustManager the default TrustManagerFactory returns.
     */
    private static void checkServerChain(Certificate[] chain) throws GeneralSecurityException {
        X509Certificate[] x509Chain = new X509Certificate[chain.length];
        for (int i = 0; i < chain.length; i++) {
            if (!(chain[i] instanceof X509Certificate)) {
                throw new CertificateException("Unsupported certificate type");
            }
            x509Chain[i] = (X509Certificate) chain[i];
        }
        // An empty server list passes the loop without error, so it is rejected here before any
        // trust check.
        if (x509Chain.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the JVM's default trusted CA
        // store.
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                ((X509TrustManager) trustManager).checkServerTrusted(x509Chain, "UNKNOWN");
                return;
            }
        }
        // Reached only when the factory returns no X509TrustManager; the chain is then rejected.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) throws IOException {
        // Returning null means no client certificate is sent when the server requests one.
        return null;
    }
}
