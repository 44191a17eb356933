package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Класс отвечает за копирование данных из src в destination.
 *
 */
public final class StorageSDKFileCopier {
    /**
     * Интерфейс для отслеживания прогресса копирования
     */
    public interface Progress {
        /**
         * Вызывается во время копирования для отображения прогресса и проверки запроса на прерывание.
         *
         * @param progress информация о текущем состоянии процесса копирования
         * @return <code>true</code> когда требуется прервать копирование<br>
         * <code>false</code> - когда копирование должно продолжаться далее
         */
        boolean isBreak(@NonNull StorageSDKProgressInfo progress);
    }

    /**
     * Интерфейс для операций ввода/вывода. Позволяет объединить разные типа источников данных и
     * приёмников в копировании.
     */
    public interface IOCommand {
        /**
         * Выполняет операцию ввода/вывода для заданного буфера.
         * Количество возвращаемого значения может быть как >0
         * так и =0 - обозначает конец файла или потока.
         *
         * @param buffer Буфер для передачи или приема данных
         * @return {@link FutureTask} возвращающий количество обработанных данных или
         * -1 в случае ошибки ввода/вывода
         */
        @NonNull
        FutureTask<Integer> operate(@NonNull ByteBuffer buffer);

        /**
         * @return {@code true} если необходимо выполнять операцию ввода/вывода в отдельном потоке.
         */
        boolean needExecute();

        /**
         * закрывает поток ввода/вывода, после выполнения копирования
         */
        void close();
    }

    /**
     * Класс сообщает копировщику файлов о прогрессе и позволяет ему узнавать о требуемой
     * длине файла
     */
    public static class Position {
        /**
         * Destination file whose SIZE_FILE option, read once in the constructor, fixes how many
         * bytes the copy loop aims for.
         */
        public final StorageSDKFile file;
        public final long fileSize;//bytes
        public final AtomicLong bytesRead = new AtomicLong(0L);
        public final AtomicBoolean breakFlag = new AtomicBoolean(false);
        public final Progress progress;
        public final StorageSDKProgressInfo progressInfo;
        public Position(@NonNull StorageSDKFile file,
                 @NonNull StorageSDKProgressInfo progressInfo,
                 @Nullable Progress progress) {
            this.file = file;
            this.progress = progress;
            this.progressInfo = progressInfo;
            fileSize = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
        }

        /**
         * Target byte count taken from the destination file at construction; it does not change if
         * the file grows during the copy.
         */
        public long getNeed(){return fileSize;}

        public long getRead(){return bytesRead.get();}

        /**
         * Called from copy tasks on taskExecutor threads, so the counter is atomic.
         */
        public void increase(long value){ bytesRead.addAndGet(value);}

        public boolean isBreak(){return breakFlag.get();}

        /**
         * Copying continues while fewer bytes were read than fileSize; a zero-size file means the
         * loop in copy never creates a task.
         */
        public boolean isCopy(){return fileSize > bytesRead.get();}

        /**
         * Asks the callback whether to stop and stores the answer in breakFlag, so a later call
         * that returns false clears an earlier request. With no callback this always returns
         * false.
         */
        public boolean showProgress(){
            boolean result = ((null != progress) &&
                    progress.isBreak(StorageSDKProgressInfo.progressFile(progressInfo,
                                                                         file,
                                                                         bytesRead.get())));

            breakFlag.set(result);
            return result;
        }
    }

    /**
     * Reused 2 MB direct buffers shared by concurrent copy tasks; the queue is lock-free, so poll
     * and offer need no extra locking.
     */
    public final Queue<ByteBuffer> bufferPool = new ConcurrentLinkedQueue<>();
    public final ThreadPoolExecutor ioExecutor, taskExecutor;
    /**
     * Stays -1 until copy finishes, then holds the bytes read, including on cancel or error.
     */
    public long processedSize = -1L;

    public StorageSDKFileCopier() {
        // A single I/O thread runs src and dst operations in order, one after another, even when
        // two copy tasks are in flight.
        ioExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Copy tasks run here one after another on a single thread, so chunks keep their order.
        taskExecutor = new ThreadPoolExecutor(1, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    private void releaseBuffer(@Nullable ByteBuffer buffer){
        if(null != buffer){
            bufferPool.offer(buffer);
        }
    }

    @NonNull
    private ByteBuffer obtainBuffer(){
        ByteBuffer buffer = bufferPool.poll();

        //буфер 2 MB
        int size = 2 * 1024 * 1024;

        if(null == buffer){
            buffer = ByteBuffer.allocateDirect(size);
        } else{
            ((Buffer) buffer).clear();
        }

        return buffer;
    }

    /**
     * @return количество скопированных байт
     * или -1 - если копирование не выполнено
     */
    public long getProcessedSize(){return processedSize;}

    /**
     * Копирует данные из src в destination.
     *
     * @param src         источник
     * @param destination файл, размер которого определяет объём копирования
     * @param dst         приемник
     * @param progressInfo текущее состояние копирования
     * @param progress    обработчик прогресса
     * @return код результата:<br>
     * {@link StorageSDKError#noError()} - копирование успешно выполнено.<br>
     * {@link StorageSDKError#cancel()} - копирование остановлено по запросу <code>progress</code><br>
     * {@link StorageSDKError#readError()} - не удалось прочитать данные из src<br>
     * {@link StorageSDKError#writeError()} - не удалось записать данные в destination
     */
    @NonNull
    public StorageSDKError copy(@NonNull IOCommand src,
                         @NonNull StorageSDKFile destination,
                         @NonNull IOCommand dst,
                         @NonNull StorageSDKProgressInfo progressInfo,
                         @Nullable Progress progress) {
        StorageSDKError result = StorageSDKError.noError();
        FutureTask<StorageSDKError> task = null;
        Queue<FutureTask<StorageSDKError>> queue = new LinkedBlockingQueue<>();

        final Position position = new Position(destination, progressInfo, progress);

        //пока ошибок нет
        while (result.isNoError() && position.isCopy() && !position.isBreak()) {
            //создаём задачу
            queue.offer(createCopyTask(src, dst, position));

            //если создали 2 задачи
            if (2 == queue.size()) {
                task = queue.poll();

                if(null != task) {
                    //то ждём когда задача вернет долю скопированных данных
                    try {
                        // If get throws, result keeps its previous value and the loop goes on.
                        result = task.get();
                    } catch (InterruptedException | ExecutionException ignored) {
                    }
                }
            }
        }

        //дочитываем очередь
        while (null != (task = queue.poll())) {
            try {
                StorageSDKError pending = task.get();
                if (result.isNoError()) {
                    result = pending;
                }
            } catch (InterruptedException | ExecutionException ignored){
            }
        }

        // Cancellation reported by a task wins over any other error recorded in result.
        if (position.isBreak()) {
            //обработчик прогресса запросил прерывание
            result = StorageSDKError.cancel();
        }

        processedSize = position.getRead();

        // Both commands are closed on every path, including errors and cancel.
        src.close();
        dst.close();

        return result;
    }

    /**
     * Builds a task for one buffer: read, then write the same bytes, and submits it to
     * taskExecutor before returning.
     */
    @NonNull
    private FutureTask<StorageSDKError> createCopyTask(@NonNull final IOCommand src,
                                                       @NonNull final IOCommand dst,
                                                       @NonNull final Position position) {

        FutureTask<StorageSDKError> result = new FutureTask<>(new Callable<StorageSDKError>() {
            @Override
            public StorageSDKError call() throws Exception {
                StorageSDKError result;

                //запрос на бряк
                if (position.showProgress()) {
                    return StorageSDKError.cancel();
                }

                //получаем буфер
                ByteBuffer buffer = obtainBuffer();

                FutureTask<Integer> task;
                // Stays -1 if the read task fails, which gives readError.
                int num = -1;

                //операция ввода
                task = src.operate(buffer);

                //запускаем операцию в отдельном потоке если она требует больших затрат времени
                if (src.needExecute()) {
                    ioExecutor.execute(task);
                }

                try {
                    //ждём завершения работы с буфером
                    num = task.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }

                //запрос на бряк
                if (position.showProgress()) {
                    // The buffer goes back to the pool even when the copy is cancelled, so it can
                    // be reused.
                    releaseBuffer(buffer);
                    return StorageSDKError.cancel();
                }

                if (num > 0) {
                    position.increase(num);

                    //подготавливаем буфер для записи
                    ((Buffer) buffer).flip();

                    //операция вывода
                    task = dst.operate(buffer);

                    //запускаем операцию в отдельном потоке если она требует больших затрат времени
                    if (dst.needExecute()) {
                        ioExecutor.execute(task);
                    }

                    int written = -1;
                    try {
                        //ждём завершения работы с буфером
                        written = task.get();
                    } catch (InterruptedException | ExecutionException e) {
                    }

                    //освобождаем буфер
                    releaseBuffer(buffer);

                    //записано должно быть столько же, сколько прочитано
                    return written == num ? StorageSDKError.noError() : StorageSDKError.writeError();

                } else if (num == 0) {
                    //конец источника: ошибка чтения, если нужный размер не достигнут
                    result = position.isCopy() ? StorageSDKError.readError() : StorageSDKError.noError();
                } else {
                    // A negative count from src, or an exception while waiting for it, counts as a
                    // read error.
                    result = StorageSDKError.readError();
                }

                //освобождаем буфер
                releaseBuffer(buffer);

                //отработали операции с буффером, можно отображать прогресс
                position.showProgress();

                return result;
            }
        });

        taskExecutor.execute(result);

        return result;
    }
}
