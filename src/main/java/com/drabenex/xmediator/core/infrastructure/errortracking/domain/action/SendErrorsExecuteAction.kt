/*
 * Loads saved error reports, sends each one again, and cleans up afterwards. Each stored file is
 * read as JSON and parsed into an ErrorEvent stamped with the current epoch seconds. Every event
 * is sent through SendErrors with forceSend, and the events that were sent are deleted from the
 * cache directory. finishSending is called at the end.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action

import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.parseErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent
import java.io.File
import java.io.FileReader
import org.json.JSONException
import org.json.JSONObject

internal class SendErrorsExecuteAction(private val sendErrors: SendErrors) {

    suspend operator fun invoke() {
        // Load the stored error reports; any unexpected failure yields no reports
        val store = sendErrors.crashReportStore
        // If listing or reading the stored files throws anything other than a JSONException, the
        // result is an empty list, so nothing is sent but finishSending still runs.
        val errorReports = try {
            store
                .getReportFiles()
                .mapNotNull { file ->
                    try {
                        FileReader(file).use { reader ->
                            JSONObject(reader.readText()).let { json ->
                                parseErrorReport(
                                    json,
                                    System.currentTimeMillis() / 1000
                                )
                            }
                        }
                    } catch (ex: JSONException) {
                        // If parsing failed then we delete that file and then skip this iteration.
                        file.delete()
                        // The malformed file is already deleted, and mapNotNull drops this null,
                        // so one bad file does not stop the others from loading.
                        null
                    }
                }
        } catch (ex: Throwable) {
            emptyList()
        }

        val sentReports = mutableListOf<ErrorEvent>()

        for (errorReport in errorReports) {
            // Only events whose send returned true are collected, so reports that failed to send
            // stay on disk for a later run.
            if (sendErrors.sendErrorEvent(errorReport, forceSend = true)) {
                sentReports.add(errorReport)
            }
        }

        // Reports that could be sent are deleted from storage
        sentReports.forEach { sent ->
            runCatching {
                // The directory is created if it is missing, and each deletion is wrapped in
                // runCatching so that one failure does not skip the remaining deletions.
                val cacheDir = File(store.context.applicationContext.cacheDir, "xmediator-errors").also {
                    if (!it.exists()) it.mkdir()
                }
                File(cacheDir, "error-${sent.id}.json").delete()
            }
        }

        // This runs after every attempt, whether or not any report was sent.
        this.sendErrors.finishSending()
    }
}
