/*
 * Checks that CertificateIssuerIndex picks a certificate's issuer first by subject name and then
 * by signature. A CA with the right name but a different key is passed over, a CA with a different
 * name never matches, and no match gives null. Equality and hash code ignore the order in which
 * the CAs are given, but a different set of CAs is unequal.
 */
package trust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import okhttp3.tls.HeldCertificate;
import org.junit.Test;

public class CertificateIssuerIndexTest {

    @Test
    public void findsTheCaThatSignedACertificate() {
        // certificateAuthority(0) makes a CA that may sign end certificates but no intermediate
        // CA.
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).commonName("root").build();
        // Same subject as root, other key: a candidate that does not verify.
        HeldCertificate impostor = new HeldCertificate.Builder().certificateAuthority(0).commonName("root").build();
        HeldCertificate other = new HeldCertificate.Builder().certificateAuthority(0).commonName("other").build();
        HeldCertificate leaf = new HeldCertificate.Builder().commonName("leaf").signedBy(root).build();

        CertificateIssuerIndex index = new CertificateIssuerIndex(impostor.certificate(), root.certificate(), other.certificate());
        assertEquals(root.certificate(), index.findByIssuerAndSignature(leaf.certificate()));
        assertNull(new CertificateIssuerIndex(impostor.certificate()).findByIssuerAndSignature(leaf.certificate()));
        assertNull(new CertificateIssuerIndex(other.certificate()).findByIssuerAndSignature(leaf.certificate()));

        assertEquals(index, new CertificateIssuerIndex(other.certificate(), root.certificate(), impostor.certificate()));
        assertEquals(index.hashCode(), new CertificateIssuerIndex(other.certificate(), root.certificate(), impostor.certificate()).hashCode());
        assertNotEquals(index, new CertificateIssuerIndex(root.certificate()));
    }
}
