// Stand-in for androidx.biometric.BiometricPrompt.CryptoObject: a Signature or Cipher for the prompt to unlock.
package wrappers;

import android.hardware.biometrics.BiometricPrompt;

import java.security.Signature;

import javax.crypto.Cipher;

public class CryptoHolder {
    public final Object value;

    public CryptoHolder(Signature signature) {
        this.value = signature;
    }

    public CryptoHolder(Cipher cipher) {
        this.value = cipher;
    }

    public BiometricPrompt.CryptoObject toFramework() {
        return value instanceof Signature ? new BiometricPrompt.CryptoObject((Signature) value)
                : new BiometricPrompt.CryptoObject((Cipher) value);
    }
}
