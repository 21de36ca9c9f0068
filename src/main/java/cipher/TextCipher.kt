/*
 * Only a contract: both directions accept null content and alias but return non-null text.
 */
package cipher

/** Encrypts and decrypts text with the key stored under an alias. */
interface TextCipher {
    fun decryptText(content: String?, alias: String?): String

    fun encryptText(content: String?, alias: String?): String
}
