// Stand-in for the course's input/output library, which can't be had here: written from its callers.
package com.oocourse.elevator1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads one request a line: personId-PRI-priority-FROM-floor-TO-floor-BY-elevatorId,
 * e.g. 1-PRI-15-FROM-F1-TO-F3-BY-2. A line that is no request is skipped.
 */
public class ElevatorInput {
    private static final String FLOOR = "(B[1-4]|F[1-7])";
    private static final Pattern REQUEST = Pattern.compile(
            "(\\d{1,9})-PRI-(\\d{1,9})-FROM-" + FLOOR + "-TO-" + FLOOR + "-BY-([1-6])");
    private final BufferedReader reader;

    public ElevatorInput(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in));
    }

    // 读到输入结束时返回null
    public Request nextRequest() throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher matcher = REQUEST.matcher(line.trim());
            if (matcher.matches() && !matcher.group(3).equals(matcher.group(4))) {
                return new PersonRequest(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                        matcher.group(3), matcher.group(4), Integer.parseInt(matcher.group(5)));
            }
        }
        return null;
    }

    public void close() throws IOException {
        reader.close();
    }
}
