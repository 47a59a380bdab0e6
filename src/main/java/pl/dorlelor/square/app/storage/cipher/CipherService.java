/*
 * Declares string encryption and decryption keyed by an alias and a tag, with cipher failures
 * passed to callers as checked exceptions.
 */
package pl.dorlelor.square.app.storage.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CipherService {

    String encrypt(String alias, String sourceText, String tag) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Declares fewer checked exceptions than encrypt: BadPaddingException and
     * IllegalBlockSizeException are not among them.
     */
    String decrypt(String alias, String sourceText, String tag) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;
}
