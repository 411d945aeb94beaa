package com.lanbera.gdm.gradesdontmatter.view.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lesson's place in "You finished the ... lesson!": only the last word is the ordinal. */
public class NumberToWordsTest {

    @Test
    public void hundredsAndGroupsAreCardinalAndTheLastWordOrdinal() {
        assertEquals("three hundred forty fifth", NumberToWords.convert(345));
        assertEquals("two million fifteen thousand ninth", NumberToWords.convert(2015009));
    }
}
