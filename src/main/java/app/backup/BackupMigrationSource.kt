/*
 * Rewrites the working configuration file with a new name and then emits that name. It first reads
 * the current contents only to learn their length, then passes newName together with that length
 * to the writer. Each step runs on the io scheduler and forwards its errors to the outer emitter.
 */
package app.backup

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.ext.safeOnError

class BackupMigrationSource(
        private val manager: BackupConfigManager,
        private val newName:String): SingleOnSubscribe<String>{

    override fun subscribe(emitter: SingleEmitter<String>) {

        // Reads the file first because the write needs the length of the existing data.
        manager.getFileData(manager.getWorkingConfigFile())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { data ->

                            manager.updateConfigurationSingle(manager.getWorkingConfigFile(), newName, data.length)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                            ConfigExistsConsumer(
                                                    emitter,
                                                    newName
                                            ),
                                            MigrationErrorConsumer<Throwable>(
                                                    emitter
                                            )
                                    )
                        }, MigrationErrorEmitterConsumer(emitter))
    }

    /**
     * Receives failures from the read step and passes them to the outer emitter.
     */
    class MigrationErrorEmitterConsumer(private val emitter: SingleEmitter<String>): Consumer<Throwable>{

        override fun accept(t: Throwable) {
            emitter.safeOnError(t)
        }
    }
}
