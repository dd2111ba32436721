// Stand-in for the phone's "AndroidKeyStore" JCA provider: EC key pairs and AES keys by alias, kept in memory.
package keystore;

import android.app.ActivityThread;
import android.app.Application;
import android.app.KeyguardManager;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {
    /** Alias -> KeyPair or SecretKey. */
    static final Map<String, Object> entries = new ConcurrentHashMap<>();

    /** Registers the provider under "AndroidKeyStore", with no keys (the host side calls this; Robolectric has none). */
    public static synchronized void install() {
        // Every install wipes all keys, unlike the phone's key store, whose entries outlive the
        // process.
        entries.clear();
        Provider old = Security.getProvider("AndroidKeyStore");
        if (old != null && old.getClass() == AndroidKeyStoreProvider.class) return;
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Stand-in for the phone's key store");
        putService(new Engine(this, "KeyStore", "AndroidKeyStore", 0));
        putService(new Engine(this, "KeyPairGenerator", "EC", 1));
        putService(new Engine(this, "KeyGenerator", "AES", 2));
    }

    static final class Engine extends Provider.Service {
        final int kind;

        Engine(Provider provider, String type, String algorithm, int kind) {
            super(provider, type, algorithm, Engine.class.getName(), null, null);
            this.kind = kind;
        }

        @Override
        public Object newInstance(Object parameter) {
            return kind == 0 ? new Store() : kind == 1 ? new PairGenerator() : new AesGenerator();
        }
    }

    /** Like the phone, keys needing user authentication need a secure lock screen. */
    static KeyGenParameterSpec check(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
        KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
        Application app = ActivityThread.currentApplication();
        // Only the lock-screen rule is checked; the spec's purposes and authentication are never
        // enforced later, unlike on the phone.
        if (spec.isUserAuthenticationRequired()
                && (app == null || !app.getSystemService(KeyguardManager.class).isDeviceSecure()))
            throw new InvalidAlgorithmParameterException("Secure lock screen must be enabled to create keys requiring user authentication");
        return spec;
    }

    static final class PairGenerator extends KeyPairGeneratorSpi {
        KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = check(params);
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                AlgorithmParameterSpec curve = spec.getAlgorithmParameterSpec();
                generator.initialize(curve != null ? curve : new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                // The pair is a plain software key, so unlike a phone key store key its private
                // half gives its encoding through getEncoded.
                entries.put(spec.getKeystoreAlias(), pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class AesGenerator extends KeyGeneratorSpi {
        KeyGenParameterSpec spec;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = check(params);
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                // With no key size set this makes 256-bit keys, whereas the phone's
                // AndroidKeyStore defaults AES keys to 128 bits.
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = generator.generateKey();
                entries.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The public half of a pair, as the phone hands it back. */
    static final class PublicCertificate extends Certificate {
        final PublicKey key;

        PublicCertificate(PublicKey key) {
            // Unlike the phone's self-signed X.509 certificate, this one cannot be verified and
            // encodes as the bare public key.
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey k, String p) { throw new UnsupportedOperationException(); }
        @Override public String toString() { return "Certificate for " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object entry = entries.get(alias);
            return entry instanceof KeyPair ? ((KeyPair) entry).getPrivate() : (Key) entry;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Object entry = entries.get(alias);
            return entry instanceof KeyPair ? new PublicCertificate(((KeyPair) entry).getPublic()) : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate cert = engineGetCertificate(alias);
            return cert == null ? null : new Certificate[] { cert };
        }

        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }
        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }
        @Override public int engineSize() { return entries.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return entries.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineLoad(InputStream stream, char[] password) {}
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        /**
         * Importing keys throws here, while the phone's key store accepts them.
         */
        @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
    }
}
