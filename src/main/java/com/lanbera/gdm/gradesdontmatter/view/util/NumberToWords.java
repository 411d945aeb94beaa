/*
 * Spells a whole number in English words. The final three-digit group uses the ordinal entries of
 * numNames, so 21 becomes "twenty first". convert pads n to twelve digits and splits them into
 * four groups, each spelled by convertHundreds: the upper three with cardinal names plus a scale
 * word, the last with numNames. It then strips the surplus spaces.
 */
package com.lanbera.gdm.gradesdontmatter.view.util;

import java.text.DecimalFormat;

public class NumberToWords {
    /**
     * convertHundreds reads this only when a group's last two digits are 20 or more, so index 1 is
     * never used. Every entry starts with a space so pieces join by plain concatenation.
     */
    private static final String[] tensNames = {
            "",
            " ten",
            " twenty",
            " thirty",
            " forty",
            " fifty",
            " sixty",
            " seventy",
            " eighty",
            " ninety"
    };

    /**
     * Ordinal words for 0 to 19, used only for the final group; index 0 is empty, so 300 spells as
     * " three hundred".
     */
    private static final String[] numNames = {
            "",
            " first",
            " second",
            " third",
            " fourth",
            " fifth",
            " sixth",
            " seventh",
            " eighth",
            " ninth",
            " tenth",
            " eleventh",
            " twelfth",
            " thirteenth",
            " fourteenth",
            " fifteenth",
            " sixteenth",
            " seventeenth",
            " eighteenth",
            " nineteenth"
    };

    /**
     * Cardinal words for 0 to 19, used for the upper groups and for each hundreds digit.
     */
    private static final String[] cardinalNames = {
            "",
            " one",
            " two",
            " three",
            " four",
            " five",
            " six",
            " seven",
            " eight",
            " nine",
            " ten",
            " eleven",
            " twelve",
            " thirteen",
            " fourteen",
            " fifteen",
            " sixteen",
            " seventeen",
            " eighteen",
            " nineteen"
    };

    public static String convert(final long n) {
        if (n == 0) {
            return "zero";
        }

        String num = Long.toString(n);
        // Padding to twelve digits puts each group at a fixed offset: 1,021 becomes
        // "000000001021", which splits into 0, 0, 1 and 21.
        DecimalFormat decimalFormat = new DecimalFormat("000000000000");
        num = decimalFormat.format(n);
        int billions = Integer.parseInt(num.substring(0, 3));
        int millions = Integer.parseInt(num.substring(3, 6));
        int hundredThousands = Integer.parseInt(num.substring(6, 9));
        int thousands = Integer.parseInt(num.substring(9, 12));

        String tradBillions;
        switch (billions) {
            case 0:
                tradBillions = "";
                break;
            case 1:
                tradBillions = convertHundreds(billions, cardinalNames)
                        + " billion ";
                break;
            default:
                tradBillions = convertHundreds(billions, cardinalNames)
                        + " billion ";
        }
        String result = tradBillions;

        String tradMillions;
        switch (millions) {
            case 0:
                tradMillions = "";
                break;
            case 1:
                tradMillions = convertHundreds(millions, cardinalNames)
                        + " million ";
                break;
            default:
                tradMillions = convertHundreds(millions, cardinalNames)
                        + " million ";
        }
        result = result + tradMillions;

        String tradHundredThousands;
        switch (hundredThousands) {
            case 0:
                tradHundredThousands = "";
                break;
            case 1:
                // Written without the leading space convertHundreds would add; the cleanup at the
                // end gives the same result either way.
                tradHundredThousands = "one thousand ";
                break;
            default:
                tradHundredThousands = convertHundreds(hundredThousands, cardinalNames)
                        + " thousand ";
        }
        result = result + tradHundredThousands;

        String tradThousand;
        // The last group always goes through numNames; a value of 0 adds an empty string.
        tradThousand = convertHundreds(thousands, numNames);
        result = result + tradThousand;


        // Names start with a space and scale words end with one, so the raw result may lead with a
        // space or hold double spaces. For example, 1,002 builds "one thousand  second", and the
        // second replaceAll turns that into "one thousand second".
        return result.replaceAll("^\\s+", "").replaceAll("\\b\\s{2,}\\b", " ");
    }

    /**
     * Takes one group from 0 to 999. For 345, index 5 is used from names, index 4 from tensNames,
     * and index 3 from cardinalNames for the hundreds. Values 1 to 19 of the last two digits come
     * straight from names: numNames for the last group, whose last word is the ordinal, and
     * cardinalNames for the thousands, millions and billions.
     */
    private static String convertHundreds(int number, String[] names) {
        String soFar;

        // Remainders below 20 have their own word, so 512 takes " twelfth" from numNames and
        // leaves 5 for the hundreds.
        if (number % 100 < 20) {
            soFar = names[number % 100];
            number /= 100;
        } else {
            soFar = names[number % 10];
            number /= 10;

            soFar = tensNames[number % 10] + soFar;
            number /= 10;
        }
        if (number == 0) {
            return soFar;
        }
        return cardinalNames[number] + " hundred" + soFar;
    }
}
