// Stand-in for the ad SDK's internals (outside code, not served): reads the signers' certificates from an APK's v2 signing block (cell.SignatureUtils), found before the central directory that zip.ZipEocdReader locates.
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class ApkSignatureReader {
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int V2_BLOCK_ID = 0x7109871a;

    /** The certificates of each signer, in order. */
    public static class SignerCertificates {
        public final X509Certificate[][] certificates;

        SignerCertificates(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    public static SignerCertificates parseCertificates(RandomAccessFile apk, Pair<ByteBuffer, Long> eocd) throws Exception {
        if (eocd == null) {
            throw new IOException("no end of central directory");
        }
        ByteBuffer eocdBuffer = eocd.first.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        long centralDirOffset = eocdBuffer.getInt(eocdBuffer.position() + 16) & 0xffffffffL;
        if (centralDirOffset < 32) {
            throw new IOException("no signing block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - 24);
        apk.readFully(footer.array());
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI
                || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("no signing block");
        }
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockStart < 0) {
            throw new IOException("bad signing block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(blockStart);
        apk.readFully(block.array());
        block.position(8);
        block.limit(block.capacity() - 24);
        while (block.remaining() >= 8) {
            long pairLength = block.getLong();
            if (pairLength < 4 || pairLength > block.remaining()) {
                throw new IOException("bad signing block entry");
            }
            int next = block.position() + (int) pairLength;
            int id = block.getInt();
            if (id == V2_BLOCK_ID) {
                ByteBuffer value = slice(block, (int) pairLength - 4);
                return new SignerCertificates(readSigners(value));
            }
            block.position(next);
        }
        throw new IOException("no v2 signature");
    }

    private static X509Certificate[][] readSigners(ByteBuffer signers) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        ByteBuffer signerList = lengthPrefixed(signers);
        List<X509Certificate[]> result = new ArrayList<X509Certificate[]>();
        while (signerList.hasRemaining()) {
            ByteBuffer signer = lengthPrefixed(signerList);
            ByteBuffer signedData = lengthPrefixed(signer);
            lengthPrefixed(signedData); // digests
            ByteBuffer certificates = lengthPrefixed(signedData);
            List<X509Certificate> certs = new ArrayList<X509Certificate>();
            while (certificates.hasRemaining()) {
                ByteBuffer encoded = lengthPrefixed(certificates);
                byte[] bytes = new byte[encoded.remaining()];
                encoded.get(bytes);
                certs.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
            }
            result.add(certs.toArray(new X509Certificate[0]));
        }
        if (result.isEmpty()) {
            throw new IOException("no signers");
        }
        return result.toArray(new X509Certificate[0][]);
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("truncated");
        }
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("bad length");
        }
        return slice(source, length);
    }

    private static ByteBuffer slice(ByteBuffer source, int length) {
        ByteBuffer dup = source.duplicate();
        dup.limit(dup.position() + length);
        ByteBuffer result = dup.slice().order(ByteOrder.LITTLE_ENDIAN);
        source.position(source.position() + length);
        return result;
    }
}
