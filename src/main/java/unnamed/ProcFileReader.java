package unnamed;

import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * Reader of a file under /proc (a process's command line).
 */
public class ProcFileReader extends FileReader {

    public ProcFileReader(String fileName) throws FileNotFoundException {
        super(fileName);
    }
}
