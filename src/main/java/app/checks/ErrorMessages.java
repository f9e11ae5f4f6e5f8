package app.checks;

/**
 * Builds the failure messages of Preconditions.
 */
final
class ErrorMessages
{

// - Static Methods (Class Methods) -----------------------------------------------------------------------------------

    /**
     * Each %s in the template takes the next argument, in order, as String.valueOf gives it.
     */
    static String format ( String template , Object... args )
    {
        StringBuilder message = new StringBuilder();
        int start = 0;
        for ( Object arg : args )
        {
            int placeholder = template.indexOf( "%s" , start );
            // With fewer %s than arguments, the leftover arguments are dropped; with more, the
            // extra %s stay as written in the tail.
            if ( placeholder < 0 )
            {
                break;
            }
            message.append( template , start , placeholder ).append( String.valueOf( arg ) );
            // Skip the two characters of "%s": "bad %s!" with 1 gives "bad 1!".
            start = placeholder + 2;
        }
        return message.append( template.substring( start ) ).toString();
    }

}
