// Stand-in for taobe.tec:jcc JChineseConvertor (not served): simplified to traditional Chinese,
// handed on to the served com.github.houbb:opencc4j.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {

    private static JChineseConvertor instance;

    private JChineseConvertor() {
    }

    /**
     * @throws IOException kept from the original API, whose tables were read from a file; opencc4j
     *                     loads its own and never fails here
     */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    /** Simplified to traditional characters. */
    public String s2t(String text) {
        return text == null ? null : ZhConverterUtil.toTraditional(text);
    }
}
