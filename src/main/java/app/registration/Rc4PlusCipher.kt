/*
 * Mixes the key bytes into an identity permutation once, during construction.
 */
package app.registration

/**
 * The 256-entry permutation that RegistrationDeviceRepository.encryptToHex draws its keystream
 * from, set up from the key by the RC4 key schedule.
 */
class Rc4PlusCipher(key: ByteArray) {

    val state = IntArray(256) { it }

    init {
        var j = 0
        for (i in 0 until 256) {
            // Key bytes count as unsigned and repeat cyclically; an empty key makes the modulo
            // throw.
            j = (j + state[i] + (key[i % key.size].toInt() and 0xff)) % 256
            val swap = state[i]
            state[i] = state[j]
            state[j] = swap
        }
    }
}
