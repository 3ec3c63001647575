           ADD 10 TO CUST-BAL.
           DISPLAY CUST-BAL.
