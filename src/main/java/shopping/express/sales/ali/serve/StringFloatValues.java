/*
 * Pulls every run of number-like characters (digits, '+', '-' and '.') out of a string and parses
 * each run as a Double, keeping the order in which the runs appear.
 */
package shopping.express.sales.ali.serve;

import java.util.ArrayList;

public class StringFloatValues {

    public static ArrayList<Double> extractNumbersInOrder(String mDetails) {

        // trailing non-number character flushes the last number in the loop
        mDetails = mDetails + "a";
        ArrayList<Double> mNumbers = new ArrayList<>();

        StringBuilder mStringBuilder = new StringBuilder();

        for (char ch : mDetails.toCharArray()) {
            if (isNumber(ch)) {
                mStringBuilder.append(ch);
            } else {
                // An empty builder means no run is open, so back-to-back separators add nothing;
                // for example "x12y3.5" yields [12.0, 3.5].
                if (!mStringBuilder.toString().equals("")) {
                    mNumbers.add(Double.valueOf(mStringBuilder.toString()));
                    mStringBuilder = new StringBuilder();
                }
            }
        }

        return mNumbers;
    }

    public static boolean isNumber(char ch) {
        return Character.isDigit(ch) || ch == '-' || ch == '+' || ch == '.';
    }
}
