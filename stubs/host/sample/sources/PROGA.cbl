       IDENTIFICATION DIVISION.
       PROGRAM-ID. PROGA.
       ENVIRONMENT DIVISION.
       DATA DIVISION.
       WORKING-STORAGE SECTION.
       01  CUST-ID     PIC 9(5) VALUE 0.
       01  CUST-BAL    PIC 9(7) VALUE 0.
       PROCEDURE DIVISION.
           MOVE 1 TO CUST-ID.
           IF CUST-ID > 0
              DISPLAY 'POSITIVE'
           ELSE
              DISPLAY 'ZERO'
           END-IF.
           COPY CALCBAL.
           GOBACK.
