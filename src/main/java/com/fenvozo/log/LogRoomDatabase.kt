package com.fenvozo.log

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LogRecord::class], version = 1, exportSchema = false)
internal abstract class LogRoomDatabase : RoomDatabase() {
    abstract fun logDao(): LogDao

    class DatabaseProvider {
        fun getDatabase(context: Context): LogRoomDatabase {
            // Double-checked locking: the second null check inside the lock stops two threads from
            // each building a database.
            return instance ?: synchronized(this) {
                // The application context is used so the singleton does not hold on to an
                // activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    LogRoomDatabase::class.java,
                    "log_database"
                ).build().also { instance = it }
            }
        }
    }

    // LogRoomDatabase 객체가 하나만 생성되도록 하기 위해서
    // 싱글톤과 db 호출하는 메소드 구성
    companion object {
        // null 값을 체크하고 만들어야 하므로 @Volatile로 설정하여
        // 항상 최신값이 유지되도록 한다.
        @Volatile
        private var instance: LogRoomDatabase? = null

        val databaseProvider = DatabaseProvider()
    }
}
