/*
 * Runs a shell command in the background and saves its standard output, line by line, as a file in
 * the owner's log directory. The command is the first argument and the file name the second. An
 * IOException is only printed, and the process is destroyed in either case.
 */
package android.debug;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a shell command (params[0]) and writes what it prints to the log directory under the name
 * params[1].
 */
class CommandOutputTask extends AsyncTask<String, Void, Void> {

    final DebugLogManager owner;

    CommandOutputTask(DebugLogManager owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(String... params) {
        File directory = new File(owner.logDir);
        if (!directory.exists()) {
            directory.mkdir();
        }
        Process process = null;
        try {
            // exec with a single string splits the command on whitespace, so quoted arguments are
            // not kept together.
            process = Runtime.getRuntime().exec(params[0]);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                 FileWriter writer = new FileWriter(new File(directory, params[1]))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    writer.write(line);
                    // readLine strips the line ending, so every line is rejoined with \n; the file
                    // ends in a newline and any \r\n becomes \n.
                    writer.write("\n");
                }
                writer.close();
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }
}
