/*
 * Indexes CA certificates by subject name so OkHttp's TLS chain building can find the certificate
 * that signed a given one. The constructor groups certificates under their subject principal, and
 * findByIssuerAndSignature looks up the issuer name, then confirms by checking the signature with
 * each candidate's public key.
 */
package trust;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.tls.TrustRootIndex;

public final class CertificateIssuerIndex implements TrustRootIndex {

    public final LinkedHashMap issuersByPrincipal;

    public CertificateIssuerIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        // LinkedHashMap and LinkedHashSet keep the order certificates were passed in, which is the
        // order candidates are tried; an equal certificate passed twice is stored once.
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate cert : caCerts) {
            X500Principal principal = cert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(principal, "caCert.subjectX500Principal");
            Object issuerCerts = map.get(principal);
            if (issuerCerts == null) {
                issuerCerts = new LinkedHashSet();
                map.put(principal, issuerCerts);
            }
            ((Set) issuerCerts).add(cert);
        }
        issuersByPrincipal = map;
    }

    // Returns the first CA certificate whose subject matches the issuer and whose key verifies cert.
    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal principal = cert.getIssuerX500Principal();
        Set set = (Set) issuersByPrincipal.get(principal);
        // An unknown issuer name yields null without any signature check.
        if (set == null) {
            return null;
        } else {
            Iterator it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                Object next = it.next();
                X509Certificate candidate = (X509Certificate) next;
                try {
                    // verify throws when the key does not match the signature, so a name match
                    // alone never returns a certificate; any exception moves on to the next
                    // candidate.
                    cert.verify(candidate.getPublicKey());
                    return candidate;
                } catch (Exception ignored) {
                    // not signed by this candidate, try the next one
                }
            }
        }
    }

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertificateIssuerIndex) && Intrinsics.areEqual(((CertificateIssuerIndex) obj).issuersByPrincipal, issuersByPrincipal));
    }

    public final int hashCode() {
        return issuersByPrincipal.hashCode();
    }
}
