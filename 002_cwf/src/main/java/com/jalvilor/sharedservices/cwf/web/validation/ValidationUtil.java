/*
 * Supplies Struts Commons Validator rule methods that check a form bean property read as a string:
 * two fields being equal, a nine-character CUSIP, a twelve-character international code (ISIN),
 * and a DD-MM-YYYY date shape. Each validate method accepts a blank or null value as valid.
 * Otherwise it checks the format, and the CUSIP and ISIN checks then compare the last digit with
 * one computed by checkDigit or intercheckDigit. Any failure, including an exception while
 * checking, adds the field's message under the field key to the shared ActionMessages and returns
 * false. The only state kept between calls is the static logger.
 */
package com.jalvilor.sharedservices.cwf.web.validation;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.Resources;

/**
 * The class is used for the Struts validation rules. 
 */
public class ValidationUtil {

    /**
     * Shared by every static rule method in the class.
     */
    private static Logger logger = Logger
            .getLogger(ValidationUtil.class);
    
    /** This method is used to validate if two fields are equal.
     */
    public static boolean validateTwoFields(Object bean, ValidatorAction va, Field field,
            ActionMessages errors, Validator validator, HttpServletRequest request) {
        String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
        // The second property name comes from the rule's "secondProperty" var, so the validation
        // config must define it for this rule.
        String sProperty2 = field.getVarValue("secondProperty");
        String value2 = ValidatorUtils.getValueAsString(bean, sProperty2);
        logger.info("in validateTwoFields - value: " + value + ", value2: " + value2);
 
        // Only the first value decides whether the check runs, so a blank first value passes even
        // when the second holds text.
        if (!GenericValidator.isBlankOrNull(value)) {
            try {
                System.out.println("before value check");
                // A null or blank second value never equals a non-blank first value, so that case
                // records the error.
                if (value.equals(value2)) {
                    return true;
                } else {
                    errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                    logger.info("values not equal");
                    return false;
                }
            } catch (Exception e) {
                errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                logger.error("exception " +e.getMessage());
                return false;
            }
        }
        return true;
    }
        
    /**
     * This method is used to validate the 
     * CUSIP number
     */
    public static boolean validateCusip(Object bean, ValidatorAction va, Field field,
            ActionMessages errors, Validator validator, HttpServletRequest request) {
        String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
        if (!GenericValidator.isBlankOrNull(value)) {
            try {
                // Rejects any length other than nine and the all-zero value. It also rejects a
                // seventh or eighth character that is not a letter, digit or underscore.
                if (value.length()!= 9 || 
                	value.equals("000000000") || 
                    GenericValidator.matchRegexp(value.substring(6,7),"[^a-zA-Z0-9_]")||
                    GenericValidator.matchRegexp(value.substring(7,8),"[^a-zA-Z0-9_]")) 
                    
                {                       
					errors.add(field.getKey(), Resources.getActionMessage(request,
							va, field));  
					return false;                                           
				}
                else 
				{
					// The check digit covers the first eight characters. A ninth character that is
					// not a digit makes parseInt throw, and the catch below turns that into a
					// failure.
					int chkDigit=checkDigit(value);
					if(Integer.parseInt(value.substring(8),10)==chkDigit)
					{
                        logger.info("return   :true");
						return true;
					}
					else	
					{
						errors.add(field.getKey(), Resources.getActionMessage(request,
									va, field));
						return false;
					}
				}                                          
            } catch (Exception e) {
                errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                logger.error("exception " +e.getMessage());
                return false;
            }
        }
        // Blank or null values are accepted by this rule.
        return true;
    }
    
    /**
     * This method is used to calculate/check the 
     * check digit for an CUSIP number
     */
    public static int checkDigit(String strNumber)
	{
		
		// A character's index here is its value: digits 0-9, A-Z give 10-35, and '*', '@', '#'
		// give 36-38.
		String validChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ*@#";
		String checkValue=strNumber.substring(0,8);
		
		int checkSum = 0;
		// Weights alternate 1, 2, 1, … from the first character. Characters missing from
		// validChars, such as lowercase letters, are skipped and do not flip the weight.
		int oddEven=1;
		int ones=0;
		int tens=0;
		int charValue=1;
		int trialDigit;
		
		for (int i = 0; i < checkValue.length(); i++)
		{
			if (validChars.indexOf(checkValue.substring(i, i+1)) != -1)
			{
				charValue = oddEven * validChars.indexOf(checkValue.substring(i, i+1));
				// Adds the digits of the weighted value. The largest is 38*2=76, so ones and tens
				// cover it. Example "03783310": 0+6+7+(1+6)+3+6+1+0 = 30.
				ones = charValue % 10;
				tens = (charValue - ones)/10;
				checkSum+= (ones + tens) ;
				if (oddEven==1) 
				{
					oddEven=2;
				}
				else
				{
					oddEven=1;
				} 
			} 
		}
		// Gives the distance to the next multiple of ten. A sum of 43 gives 7. A sum of 30 gives
		// 10, which the modulo turns into 0.
		trialDigit = 10 - (checkSum % 10);
		trialDigit= trialDigit % 10;
		return trialDigit;
	}
	
    /**
     * This method is used to validate the 
     * International CUSIP (ISIN) number.
     */
    public static boolean validateInCusip(Object bean, ValidatorAction va, Field field,
            ActionMessages errors, Validator validator, HttpServletRequest request) {
        String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
        if (!GenericValidator.isBlankOrNull(value)) {
            try {
                // Requires twelve characters, not all zeros, and two uppercase letters first.
                // Positions 3-8 must be uppercase letters or digits, positions 9-10 may also be
                // '*', '@' or '#', and the last two must be digits.
                if (value.length()!= 12 || 
                	value.equals("000000000000") || 
                    !GenericValidator.matchRegexp(value.substring(0,1),"[A-Z]") ||
                    !GenericValidator.matchRegexp(value.substring(1,2),"[A-Z]") ||
                    !GenericValidator.matchRegexp(value.substring(2,3),"[0-9A-Z]")||
                    !GenericValidator.matchRegexp(value.substring(3,4),"[0-9A-Z]")||
                    !GenericValidator.matchRegexp(value.substring(4,5),"[0-9A-Z]")||
                    !GenericValidator.matchRegexp(value.substring(5,6),"[0-9A-Z]")||
                    !GenericValidator.matchRegexp(value.substring(6,7),"[0-9A-Z]")||
                    !GenericValidator.matchRegexp(value.substring(7,8),"[0-9A-Z]")||
                    !GenericValidator.matchRegexp(value.substring(8,9),"[0-9A-Z*@#]")||
                    !GenericValidator.matchRegexp(value.substring(9,10),"[0-9A-Z*@#]")||
                    !GenericValidator.matchRegexp(value.substring(10,11),"[0-9]")||
                    !GenericValidator.matchRegexp(value.substring(11,12),"[0-9]")
                    )
                {                       
					errors.add(field.getKey(), Resources.getActionMessage(request,
							va, field));  
					return false;                                           
				}
                else 
				{
					// The check digit is computed over the first eleven characters and compared
					// with the twelfth.
					int chkDigit=intercheckDigit(value.substring(0,11));
					logger.info("chkDigit    :"+chkDigit);
					if(Integer.parseInt(value.substring(11,12))==chkDigit)
					{
						logger.info("return   :true");
						return true;
					}
					else	
					{
					    logger.info("return   :false");
					    errors.add(field.getKey(), Resources.getActionMessage(request,
									va, field));
						return false;
					}
				}                                          
            } catch (Exception e) {
                errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                logger.error("exception " +e.getMessage());
                return false;
            }
        }
        return true;
    }


    /**
	 * This method is used to calculate/check the 
     * check digit of an International CUSIP Number 
	 */
	private static int intercheckDigit(String isinNumberLessCheckDig)
	{
		String validChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ*@#";
	    double isinCheckSum =0.0;

		int isinNumericCharValue=0,isinOnesDigit=0,isinTensDigit=0;

		double isinCheckDigit=0.0;

		// Each of up to eleven characters expands to at most two digits, so 22 slots are needed.
		// Each doubled digit (at most 18) also needs at most two, so 44.
		int[] numericIsin=new int[22];
		int[] doubleIsin=new int[44];

		int i,nPosition=21,dPosition=43,temp=0;

		// Walks right to left and stores each character value's digits right-aligned. For example
		// 'U'=30 stores 0 and then 3 before it, while a digit character takes one slot.
		for ( i=isinNumberLessCheckDig.length()-1;i >= 0; i--)
		{
			isinNumericCharValue=validChars.indexOf(isinNumberLessCheckDig.substring(i,i + 1));
			isinOnesDigit=isinNumericCharValue % 10;
			isinTensDigit = (isinNumericCharValue - isinOnesDigit)/10;

			numericIsin[nPosition]=isinOnesDigit;
			nPosition--;

			if (isinTensDigit!=0)
			{
				numericIsin[nPosition]=isinTensDigit;
				nPosition--;
			}
		}

		for ( i=nPosition;i >= 0; i--)
		{
			numericIsin[i]=0;
		}

		// Starting at 21 makes (21+1)%2 zero, so the rightmost digit is doubled and every second
		// digit leftward after it.
		nPosition=21;
		for ( i=numericIsin.length -1; i >= 0;i--)
		{
			if (((nPosition + 1) % 2) ==0)
			{
				temp=numericIsin[i]*2;
			}
			else 
			{
				temp=numericIsin[i];
			}

			isinOnesDigit=temp % 10;
			isinTensDigit = (temp - isinOnesDigit)/10;

			// Splits each result into its digits, so the sum below adds the digits of doubled
			// values. For example 7*2=14 adds 1+4.
			doubleIsin[dPosition]=isinOnesDigit;
			dPosition--;

			if (isinTensDigit!=0)
			{
				doubleIsin[dPosition]=isinTensDigit;
				dPosition--;
			}

			nPosition--;

		}

		// Leading unused slots are zero and add nothing to the sum.
		for ( i=dPosition; i>=0;i--)
		{
			doubleIsin[i]=0;
		}

		for (i=0; i<doubleIsin.length; i++)
		{
			isinCheckSum+=doubleIsin[i];
		}

		// Rounding (sum+5)/10 and multiplying by ten gives the next multiple of ten. A sum of 43
		// gives 48/10=4.8, rounded to 5, so 50-43=7. A sum of 40 gives 4.5, rounded to 5, so 10.
		temp=roundDouble((isinCheckSum+5) / 10);
		isinCheckDigit=(temp*10)-isinCheckSum;
		
		if (isinCheckDigit==10)
		{
			// A difference of ten means the sum was already a multiple of ten, so the check digit
			// is 0.
			return 0;
		} else
		{
			// The difference is a whole-number double such as 7.0, whose text "7.0" starts with
			// the digit.
			return Integer.parseInt(String.valueOf(isinCheckDigit).substring(0,1));
				
		}	
	}
	
	/**
	 * This method is used to round the 
     * double value to an integer
	 */
	private static int roundDouble(double inDouble)
	{
		String dub=String.valueOf(inDouble);
		// integer part is everything before the decimal point
		String intPart=dub.substring(0,dub.indexOf("."));
		// Rounds up when the first decimal digit is 5 or more, so "4.5" gives 5 and "4.2" gives 4.
		// Callers here pass values with one decimal place.
		if (dub.indexOf(".5")>=0 || dub.indexOf(".6")>=0 || dub.indexOf(".7")>=0 || dub.indexOf(".8")>=0 || dub.indexOf(".9")>=0 )
		{
			return Integer.parseInt(intPart)+1;
		} else
		{
			return Integer.parseInt(intPart);
		}
	}
    
    /**
     * This method is used to validate the 
     * date format "DD-MM-YYYY"
     */
    public static boolean validateDD_MM_YYYY(Object bean, ValidatorAction va, Field field,
            ActionMessages errors, Validator validator, HttpServletRequest request) {
        String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
        logger.info("in validateDD_MM_YYYY - value: " + value);
        if (!GenericValidator.isBlankOrNull(value)) {
            try {
                
                String s = null;
                // Only the first ten characters are examined, and anything after them is ignored.
                // A shorter value throws in substring and is reported by the catch. Day and month
                // ranges are not checked, so "99-99-0000" passes.
                for (int i=0; i<10; i++) {
                    s = value.substring(i,i+1);
                    if ((i == 2) || (i == 5)) {
                        // A '-' at the third or sixth position is accepted and the loop moves on.
                        if (s.equals("-")) {
                        } else {
                            errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                            return false;
                        } 
                    } else {
                        // Every position other than the two separators must be a single ASCII
                        // digit.
                        if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") ||
                                s.equals("4") || s.equals("5") || s.equals("6") || s.equals("7") ||
                                s.equals("8") || s.equals("9")) {
                        } else {
                            errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                errors.add(field.getKey(), Resources.getActionMessage(request, va, field));
                logger.error("exception " +e.getMessage());
                return false;
            }
        }
        // Blank or null values and every value that passed the shape loop are accepted.
        return true;
    }
    
}
