/*
 * Builds the OobeRequest used for registration. It first looks for a registration file on the
 * connected volumes and maps that file's device info into a request. If that path yields nothing,
 * it uses a fallback built from the stored or given serial and model numbers, whose ID comes from
 * two passes of encryptToHex.
 */
package app.registration

import app.cache.PrefsUtils
import app.oobe.request.OobeRequest
import io.reactivex.Single
import javax.inject.Inject

class RegistrationDeviceRepository @Inject
constructor(private val prefsUtils: PrefsUtils, private val registrationDeviceSource: RegistrationDeviceSource) {

    // Encrypts the bytes of dataString with a keystream seeded from keyString and returns
    // lowercase hex with two characters per input byte, so a 10-character string gives 20
    // characters.
    fun encryptToHex(dataString: String, keyString: String): String {
        val data = dataString.toByteArray()
        val key = keyString.toByteArray()
        val cipher = Rc4PlusCipher(key)
        val encodedData = ByteArray(data.size)
        var j = 0
        var k = 0
        // RC4+ keystream, XORed into each data byte
        for (i in data.indices) {
            j = (j + 1) % 256
            val sj = cipher.state[j]
            k = cipher.state[(k + sj) % 256]
            val sk = cipher.state[k]
            cipher.state[j] = sk
            cipher.state[k] = sj
            val t1 = (j shl 5) xor (k shr 3)
            val t2 = (k shl 5) xor (j shr 3)
            val t3 = if (t1 < 256 && t2 < 256) (cipher.state[t1] + cipher.state[t2]) % 256 else 0
            val sum = sj + sk
            val t4 = t3 xor 0xaa
            val t5 = sk + k
            val mix = if (sum < 256 && t4 < 256) cipher.state[sum] + cipher.state[t4] else 0
            // The keystream byte is XORed with the data byte and mix, and toByte keeps only the
            // low 8 bits of the result.
            encodedData[i] = ((if (t5 < 256) cipher.state[t5] else 0) xor (data[i].toInt() xor mix)).toByte()
        }

        val hex = StringBuilder()
        for (i in encodedData.indices) {
            hex.append(String.format("%02x", encodedData[i]))
        }
        return hex.toString()
    }

    @JvmOverloads
    fun buildRegistrationRequest(email : String, serialNumber: String = prefsUtils.serialNumber, modelNumber: String = prefsUtils.modelNumber): Single<OobeRequest> {
        // Leading zeros are stripped for the request's serial, so 000123 becomes 123, while
        // longSerialNumber keeps them and appends at most the first four model characters.
        val shortSerialNumber = serialNumber.replace("^0+".toRegex(), "")
        val longSerialNumber = serialNumber+modelNumber.take(4)
        val keyHash = encryptToHex(longSerialNumber,"SECRET_KEY_PLACEHOLDER")
        // The hex output of the first pass is the key for the second pass, which produces the ID.
        val id = encryptToHex(longSerialNumber,keyHash)
        val productName = prefsUtils.deviceName

        val fallback = Single.just(OobeRequest(shortSerialNumber,id,productName,"PHOTO",email))

        // Before the drive is connected there are no volumes (fetchVolumes reports an error), and
        // the request is built from the serial and model given instead.
        return registrationDeviceSource.volumeRepository.fetchVolumes().onErrorReturnItem(emptyList())
                .filter(NonEmptyListPredicate.Companion.instance)
                .map(VolumeToFileSourceMapper.Companion.instance)
                .flatMap(ExistingRegistrationFileMapper(registrationDeviceSource))
                .map(RegistrationDeviceMapper(email))
                .switchIfEmpty(fallback)
    }
}
