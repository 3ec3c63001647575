package com.elnetec.codecoverage.commandset.util;

/**
 * A collection of utilities that manipulate strings.
 */
public final class StringUtilities
{
    /**
     * Private constructor to prevent this class from being instantiated.
     */
    private StringUtilities()
    {
        throw new IllegalAccessError("Construction of this utility class is not allowed.");
    }

    /**
     * Pads a string with spaces on the right to the given length.
     * @param text The text to pad.
     * @param paddedLength The length to pad the text to.
     * @return A padded string of the given length.
     */
    public static String padString(String text, int paddedLength)
    {
    	// Text longer than paddedLength is returned whole, not truncated. The text must be
    	// non-null because its length is read.
    	StringBuilder paddedText = new StringBuilder(paddedLength);
    	paddedText.append(text);

    	for (int i = text.length(); i < paddedLength; ++i)
    	{
    		paddedText.append(" ");
    	}

    	return paddedText.toString();
    }

    /**
     * Pads a number with spaces on the left to the given length.
     * @param num The number to pad.
     * @param paddedLength The length to pad the number to.
     * @return A padded string of the given length.
     */
    public static String padNumber(int num, int paddedLength)
    {
    	StringBuilder paddedText = new StringBuilder(paddedLength);
    	paddedText.append(num);

    	// The length includes any minus sign, so padNumber(-5, 4) gives "  -5". Longer numbers are
    	// not truncated.
    	for (int i = paddedText.length(); i < paddedLength; ++i)
    	{
    		paddedText.insert(0, " ");
    	}

    	return paddedText.toString();
    }
    
    /**
     * Converts the given string to an int.
     * @param text The text to be converted.
     * @return An int.
     */
    public static int convertToInt(String text)
    {
    	// Null, empty, non-numeric and out-of-range text all yield 0, which cannot be told apart
    	// from a real "0".
    	int numericValue = 0;
    	
    	if (text != null && !text.isEmpty())
    	{
    		try
    		{
    			numericValue = Integer.parseInt(text);
    		}
    		catch (NumberFormatException e)
    		{
    			// do nothing
    		}
    	}
    	
    	return numericValue;
    }

}
