/*
 * Static guard methods that throw IllegalArgumentException when a boolean condition is false, or
 * NullPointerException when a reference is null. The null checks return the reference they were
 * given, so a caller can check and assign in one expression. Message variants build their text
 * only on the failing path, through String.valueOf or ErrorMessages.format, so a passing check
 * never formats anything.
 */
package app.checks;

public final
class Preconditions
{

// - Static Methods (Class Methods) -----------------------------------------------------------------------------------

    public static void checkArgument ( boolean expression )
    {
        if ( !expression )
        {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentMessage ( boolean expression , Object errorMessage )
    {
        if ( !expression )
        {
            // String.valueOf turns a null message into the text "null" rather than failing a
            // second time.
            throw new IllegalArgumentException( String.valueOf( errorMessage ) );
        }
    }

    public static void checkArgumentCharFormat ( boolean expression , String errorMessageTemplate ,
            char errorMessageArg )
    {
        if ( !expression )
        {
            // The template and its arguments are handed to ErrorMessages.format only after the
            // check has failed.
            throw new IllegalArgumentException( ErrorMessages.format( errorMessageTemplate , errorMessageArg ) );
        }
    }

    public static void checkArgumentCharObjFormat ( boolean expression , String errorMessageTemplate ,
            char errorMessageArg1 , Object errorMessageArg2 )
    {
        if ( !expression )
        {
            throw new IllegalArgumentException( ErrorMessages.format( errorMessageTemplate , errorMessageArg1 , errorMessageArg2 ) );
        }
    }

    public static void checkArgumentFormat ( boolean expression , String errorMessageTemplate , Object errorMessageArg )
    {
        if ( !expression )
        {
            throw new IllegalArgumentException( ErrorMessages.format( errorMessageTemplate , errorMessageArg ) );
        }
    }

    public static void checkArgumentTwoArgFormat ( boolean expression , String errorMessageTemplate ,
            Object errorMessageArg1 , Object errorMessageArg2 )
    {
        if ( !expression )
        {
            throw new IllegalArgumentException( ErrorMessages.format( errorMessageTemplate , errorMessageArg1 , errorMessageArg2 ) );
        }
    }



    /**
     * Returns the same reference on success, e.g. field = checkNotNull(arg).
     */
    public static < T > T checkNotNull ( T reference )
    {
        if ( reference == null )
        {
            throw new NullPointerException();
        }
        return reference;
    }

    public static < T > T checkNotNullMessage ( T reference , Object errorMessage )
    {
        if ( reference == null )
        {
            // As in checkArgumentMessage, a null message becomes the text "null".
            throw new NullPointerException( String.valueOf( errorMessage ) );
        }
        return reference;
    }


}
